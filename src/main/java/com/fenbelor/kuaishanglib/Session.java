/*
 * Holds a named session with a mutable tag and an integer state, which starts at 0; the tag stays
 * null until setTag is called.
 */
package com.fenbelor.kuaishanglib;

public class Session
{
  private String name;
  
  private int state = 0;
  private String tag;
  
  public Session(String name)
  {
    this.name = name;
  }
  
  public String getName()
  {
    return name;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public String getTag()
  {
    return tag;
  }
  
  public void setTag(String tag)
  {
    this.tag = tag;
  }
  
  public int getState()
  {
    return state;
  }
  
  public void setState(int state)
  {
    this.state = state;
  }
  
}
