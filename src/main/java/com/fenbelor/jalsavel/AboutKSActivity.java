/*
 * Handles the about screen's component events. A "layout_click" event is dispatched on the clicked
 * layout's tag to a forced update check or to one of three web pages, and "back_off" closes the
 * screen. Web pages open through openWebContent, which sends the user to the login screen instead
 * when AppContext reports no session. getValue answers only the "version" key.
 */
package com.fenbelor.jalsavel;

import android.content.Intent;
import android.util.Log;

import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.jalsavel.component.AboutKSComponent;
import com.umeng.update.UmengUpdateAgent;

public class AboutKSActivity extends AboutKSComponent {

	/**
	* 处理界面组件的事件, 例如用户点击了界面的某个Layout
	* @param componentName 
	* 事件名称
	* @param parameter 
	* 事件参数, 点击事件时为被点击布局的Tag值
	* @return 返回传入的参数
	*/
	@Override
	public final Object recordEvent(String componentName, Object parameter)
	{
		// componentName must be non-null, since equals is called on it.
		if(componentName.equals("layout_click"))
		{
			Log.i("AAAAAA", "asdasdasdasd");
			// For "layout_click" the parameter must be a String tag; any other type throws
			// ClassCastException here.
			String tag=(String) parameter;
			
			if(tag.equals("layout_version"))
			{
				Log.i("AAAAAA", "layout_versionlayout_version");
				UmengUpdateAgent.forceUpdate(this);
			}				
			else if(tag.equals("layout_advice"))
			{
				Log.i("AAAAAA", "jhgjhiygkdjttrehubig");
				
					this.openWebContent("", "http://tieba.baidu.com/f?ie=utf-8&kw=%E5%BF%AB%E4%B8%8A&fr=search");
			}
			else if(tag.equals("layout_sevice"))
			{
				this.openWebContent("", AppContext.buildUrl("/NH5/WEBH5/description/agreement.htm"));
			}
			else if(tag.equals("layout_bound"))
			{
				this.openWebContent("", AppContext.buildUrl("/NH5/WEBH5/description/policy.htm"));
			}
			
		}else if(componentName.equals("back_off"))
		{
			this.finish();
		}
		// The parameter is returned unchanged for every event, including unmatched names and tags.
		return parameter;
	}
	
	
	/**
	* 这个方法可以根据传入的组件名称获取与组件相关的其他信息
	* @param componentName 
	* 组件名称
	*/
	@Override
	public final Object getValue(String componentName)
	{
		if(componentName.equals("version"))
		{
			return AppContext.getVersionCode();
		}
		// Any other component name yields null.
		return null;
	}
	/***
	 * 打开网页, 未登录时跳转到登录界面
	 * @param title
	 * @param url
	 */
	private void openWebContent(String title,String url)
	{
		// Without a session the title and url are not passed on; only the login screen is started.
		if(AppContext.isLoggedIn())
		{
			Intent contentIntent = new Intent(this,WebContentActivity.class);
			
			contentIntent.putExtra("title", title);
			contentIntent.putExtra("url", url);
			
			this.startActivity(contentIntent);
		}else{
			Intent contentIntent = new Intent(this,LoginActivity.class);
			this.startActivity(contentIntent);
		}
	}
	
}
