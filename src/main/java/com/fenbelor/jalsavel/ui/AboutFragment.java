/*
 * Shows an about screen with the app version, an update check, pages opened in WebContentActivity
 * and a logout prompt. onCreate styles the host activity's action bar, and onActivityCreated binds
 * the views through initViews and then starts checkUpdate, whose POST result is handled by
 * UpdateResponseHandler. updateVersionTag then shows the outcome and enables the update row only
 * when a newer version exists. Clicks on the bound views are routed by view id in onClick.
 * showDownloadDialog and downloadUpdate read updateMessage and downloadUrl, which nothing in this
 * class assigns.
 */
package com.fenbelor.jalsavel.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbelor.framework.admin.DownloadHelper;
import com.fenbelor.framework.ui.dialog.BaseDialog;
import com.fenbelor.framework.ui.fragment.SingleFragmentDialogFragment;
import com.fenbelor.framework.util.MarketUtil;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.WebContentActivity;
import com.fenbelor.jalsavel.http.HttpManager;
import com.fenbelor.jalsavel.util.ClipboardUtils;
import com.fenbelor.jalsavel.util.PackageUtils;
import com.fenbelor.jalsavel.util.ToastUtils;
import seud.wo1m.message.api.RequestSigner;

public class AboutFragment extends SingleFragmentDialogFragment { 
	private ActionBar mActionBar;
    private TextView versionText;
    private RelativeLayout checkUpdateLayout;
    private TextView newVersionTag;
    private TextView feedbackText;
    private TextView scoreText;
    private TextView serviceProtocolText;
    private TextView privacyPolicyText;
    ProgressBar checkLoading;
	private Button logoutButton; 
	private TextView websiteText;
	private TextView weixinText;
	private TextView weiboText;

	
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}  
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		// Relies on the host activity's support action bar. The transparent background, zero
		// elevation and empty title let the bar blend into the about layout while keeping the up
		// arrow.
		mActionBar=activity.getSupportActionBar();
	    mActionBar.setBackgroundDrawable(this.getResources().getDrawable(R.color.transparent));
	    mActionBar.setElevation(0); 
		mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle("");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null container means the fragment has no place in a layout, so no view is inflated.
		if (container == null) { 
			return null;
		}
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_about, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run first, because checkUpdate shows checkLoading, which initViews binds.
		initViews();
		checkUpdate();
	}  
	@Override
	public void onStart() {
		super.onStart(); 
	}

	/**
	 * Binds every view by id, passes the clickable ones (whose ids onClick switches on) to
	 * setViewsClickListener, hides logout for users who are not bound, and fills in the version
	 * text.
	 */
	void initViews() {
        this.versionText = ((TextView)this.findViewById(R.id.tv_version));
        this.checkUpdateLayout = ((RelativeLayout)this.findViewById(R.id.layout_check_update));
        this.newVersionTag = ((TextView)this.findViewById(R.id.new_version_tag));
        this.feedbackText = ((TextView)this.findViewById(R.id.tv_feedback));
        this.scoreText = ((TextView)this.findViewById(R.id.tv_score));
        this.serviceProtocolText = ((TextView)this.findViewById(R.id.tv_service_protocol));
        this.privacyPolicyText = ((TextView)this.findViewById(R.id.tv_privicy_policy));
        this.checkLoading = ((ProgressBar)this.findViewById(R.id.check_loading));
        this.logoutButton = ((Button)this.findViewById(R.id.btn_logout));
        this.websiteText = ((TextView)this.findViewById(R.id.tv_website));
        this.weixinText = ((TextView)this.findViewById(R.id.tv_weixin));
        this.weiboText = ((TextView)this.findViewById(R.id.tv_weibo));
        setViewsClickListener(new View[] { this.checkUpdateLayout, this.feedbackText, this.scoreText, this.logoutButton, this.serviceProtocolText, this.websiteText, this.weixinText, this.weiboText, this.privacyPolicyText });
          // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
          if (!this.activity.getCurrentUser().isBound()) {
        	  this.logoutButton.setVisibility(View.INVISIBLE);
          }
          // Starts disabled so the row cannot open the download dialog until updateVersionTag
          // reports a newer version.
          this.checkUpdateLayout.setEnabled(false);
          // The installed version name fills the data_version format's placeholder; for example, a
          // version name of 2.1 is inserted where the format expects it.
          this.versionText.setText(String.format(getString(R.string.data_version), new Object[] { PackageUtils.getVersionName(getActivity()) }));
    }
	 
	 @Override
	 public void onClick(View v)
	  {
	    switch (v.getId())
	    {
	    case R.id.layout_check_update: 
	      showDownloadDialog();
	      break;
	    case R.id.tv_score: 
	      MarketUtil.openMarket(getActivity(), getActivity().getPackageName());
	      break;
	    case R.id.tv_feedback:
	      openFeedback();
	      break;
	    case R.id.tv_service_protocol:
	      showServiceProtocol();
	      break;
	    case R.id.tv_privicy_policy:
	      showPrivacyPolicy();
	      break;
	    case R.id.btn_logout:
	      showLogoutDialog();
	      break;
	    case R.id.tv_website:
	      openWebsite();
	      break;
	    case R.id.tv_weibo:
	      openWeibo();
	      break;
	    case R.id.tv_weixin:
	      // Copies a fixed account name to the clipboard, then confirms with a toast.
	      ClipboardUtils.copyText(getActivity(), "exampleaccount");
	      ToastUtils.showToast(getActivity(), "已复制微信公众号");
	    }
	  }
 
	  /**
	   * Each page opener passes the same "title" and "url" extra keys that
	   * WebContentNoCacheActivity.init reads.
	   */
	  void showPrivacyPolicy(){
		  Intent intent = new Intent(getActivity(), WebContentActivity.class);
			intent.putExtra("title", "隐私政策");
	        intent.putExtra("url", "http://api.example/appServer/userProvacy/privacyAgreement.html");
	        startActivity(intent);
	  }
	  
	  void showServiceProtocol(){
		  Intent intent = new Intent(getActivity(), WebContentActivity.class);
			intent.putExtra("title", "服务协议");
	        intent.putExtra("url", "http://api.example/appServer/userProvacy/register.html");
	        startActivity(intent);
	  }
	    
	   void openWebsite(){
		   Intent intent = new Intent(getActivity(), WebContentActivity.class);
	       intent.putExtra("title", "官网");
	       intent.putExtra("url", "http://www.site.example");
	       startActivity(intent);
	   }
	   
	   void openWeibo(){
		   Intent intent = new Intent(getActivity(), WebContentActivity.class);
	       intent.putExtra("title", "关注示例官方微博");
	       intent.putExtra("url", "http://weibo.com/exampleaccount"); 
	       startActivity(intent);
	   }
   
	   void openFeedback(){
		   Intent intent = new Intent(getActivity(), WebContentActivity.class);
	       intent.putExtra("title", "意见反馈");  
	       intent.putExtra("url", "http://tieba.baidu.com/f?kw=示例&from=apk");  
	       startActivity(intent);
	   }
	   
	  /**
	   * The positive button's ExitDialogListener and the negative button's LogoutCancelListener
	   * both receive this fragment.
	   */
	  void showLogoutDialog()
	  {
	    StringBuffer msg = new StringBuffer();
	    msg.append("您将注销当前用户，是否继续？");
	    new AlertDialog.Builder(getActivity()).setTitle("注销提示").setMessage(msg.toString())
	    		.setPositiveButton("注销", new ExitDialogListener(this))
	    		.setNegativeButton("取消", new LogoutCancelListener(this))
	    		.create().show();
	  }
	  
	  /**
	   * Builds the update prompt from updateMessage; both button listeners get the dialog so they
	   * can act on it.
	   */
	  void showDownloadDialog()
	  {
	    BaseDialog dialog = new BaseDialog(getActivity(), R.style.Theme_Dialog);
	    dialog.setContentView(R.layout.dialog_download_confirm);
	    dialog.show();
	    ((TextView)dialog.findViewById(R.id.content)).setText(this.updateMessage);
	    dialog.findViewById(R.id.btn_cancel).setOnClickListener(new DownloadCancelListener(this, dialog));
	    dialog.findViewById(R.id.btn_download).setOnClickListener(new DownloadConfirmListener(this, dialog));
	    dialog.setWindowSize(0.8F, 0.0F);
	  }
	  
	  /**
	   * Shows the spinner, then posts the package name, version name and version code together
	   * with a token. UpdateResponseHandler receives the result along with this fragment.
	   */
	  private void checkUpdate()
	  {
	    this.checkLoading.setVisibility(View.VISIBLE);
	    ArrayMap<String, String> params = new ArrayMap<>();
	    params.put("packageName", getActivity().getPackageName());
	    params.put("versionName", PackageUtils.getVersionName(getActivity()));
	    // Map values are strings, so a version code of 42 is stored as "42".
	    params.put("versionCode", PackageUtils.getVersionCode(getActivity()) + "");
	    // The token is computed while the map holds only the three entries above, so the token
	    // itself is not part of what is signed.
	    params.put("token", RequestSigner.signParams("YOUR_DES_KEY", params));

	    HttpManager.getInstance().post("http://api.example/appServer/update.do", params, new UpdateResponseHandler(this));
	  }
	 
	  @TargetApi(17)
	  void updateVersionTag(boolean hasNewVersion)
	  {
	    // The response can arrive after the fragment has left its activity; the views are not
	    // touched then.
	    if (!isDetached())
	    {
	      this.newVersionTag.setVisibility(View.VISIBLE);
	      if (hasNewVersion)
	      {
	    	  // A new-version icon and text appear, and enabling the row lets a tap reach
	    	  // showDownloadDialog.
	    	  this.newVersionTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_version_new, 0, 0, 0);
	    	  this.newVersionTag.setText(getString(R.string.has_new_version));
	        this.checkUpdateLayout.setEnabled(true);
	      }
	      else
	      {
	    	  // Clearing the icon both by null drawables and by zero resource ids removes it; the
	    	  // row is disabled again.
	    	  this.newVersionTag.setText(getString(R.string.newest_version));
	    	  this.newVersionTag.setCompoundDrawables(null, null, null, null);
	    	  this.newVersionTag.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	        this.checkUpdateLayout.setEnabled(false);
	      } 
	    }
	  }
	 
	 void downloadUpdate(){
		 // Uses downloadUrl as it stands at call time; DownloadListener gets this fragment.
		 DownloadHelper.getInstance(getActivity()).download(downloadUrl, new DownloadListener(this));
	 }
	 

	    /**
	     * Package-private and read by downloadUpdate and showDownloadDialog.
	     */
	    String downloadUrl;
	    String updateMessage;
 
}
