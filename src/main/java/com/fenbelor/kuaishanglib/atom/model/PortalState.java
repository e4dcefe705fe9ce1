/*
 * Pairs an authentication flag with a CardData value, set through either constructor or the
 * setters; the no-arg form leaves authenticated false and portal null.
 */
package com.fenbelor.kuaishanglib.atom.model;

import com.fenbelor.kuaishanglib.atom.entity.CardData;

public class PortalState
{
	private boolean authenticated;
	private CardData portal;
	
	
	public PortalState()
	{
		super();
	}


	public PortalState(boolean authenticated, CardData portal)
	{
		super();
		this.authenticated = authenticated;
		this.portal = portal;
	}


	public boolean isAuthenticated()
	{
		return authenticated;
	}


	public void setAuthenticated(boolean authenticated)
	{
		this.authenticated = authenticated;
	}


	public CardData getPortal()
	{
		return portal;
	}


	public void setPortal(CardData portal)
	{
		this.portal = portal;
	}

}
