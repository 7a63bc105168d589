/*
 * Abstract base screen that inflates the layout id supplied by each subclass, sets it as the
 * content view and runs view injection on it. It also keeps one indeterminate, cancelable progress
 * dialog that the loading helpers create, reuse and dismiss.
 */
package com.cq.assistant.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import net.tsz.afinal.FinalActivity;

public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Subclasses return the layout resource to inflate; onCreate calls it once, before any content
	 * view exists.
	 */
	abstract protected int getLayoutId();

	protected Typeface contraptionType = null;
	protected Typeface narrowType = null;
	protected Typeface narrowLightType = null;
	protected Typeface narrowThinType = null;
	
	protected Activity context;
	private ProgressDialog progressDlg;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		// Inflated with no parent, so the root's layout parameters are not resolved against a
		// container before setContentView attaches it.
		View view = LayoutInflater.from(this).inflate(getLayoutId(), null);
		
		setContentView(view);
		// Injection runs against the already inflated root, so it must stay after inflation;
		// moving it earlier would leave injected fields unbound.
		FinalActivity.initInjectedView(this, view);
	}


	public void clickEvent(View v){}
	
	/**
	 * If the dialog is already showing, only its text changes, so repeated calls never stack
	 * dialogs; otherwise a new one is created and shown.
	 */
	public void displayLoadingDlg(String sMsg){
    	if (progressDlg != null && progressDlg.isShowing()){
    		progressDlg.setMessage(sMsg);
    	}	
    	else{
    		progressDlg = new ProgressDialog(this);
    		progressDlg.setMessage(sMsg);
    		progressDlg.setIndeterminate(true);
    		progressDlg.setCancelable(true);
    		progressDlg.show();
    	}   	   	
    }
    
    public void displayLoadingDlg(int resId){
    	displayLoadingDlg(getString(resId));
    }
    
    /**
     * Does nothing when no dialog was created or it is already gone, so it can be called any
     * number of times.
     */
    public void dismissLoadingDlg(){    	
    	if (progressDlg != null && progressDlg.isShowing()){
    		progressDlg.cancel();
    	}
    }
}
