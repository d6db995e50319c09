package com.obrilin.ratememaybe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.galdador.anakcerdas.R;

/**
 * Rating dialog; setData must run before any click or cancel, since the handlers call the
 * interface without a null check.
 */
public class RateMeMaybeCustomFragment extends Dialog implements DialogInterface.OnCancelListener, View.OnClickListener {

	Context context;

	public interface RMMFragInterface {
		void _handleNeutralChoice();
		void _handleNegativeChoice();
		void _handlePositiveChoice();
		void _handleCancel();
	}

	private RMMFragInterface mInterface;
	private int customIcon;
	private String title;
	private String message;
	private String positiveBtn;
	private String neutralBtn;
	private String negativeBtn;
	
	/**
	 * The context is kept for inflating the layout, and setContentView casts it to Activity, so it
	 * must be one.
	 */
	public RateMeMaybeCustomFragment(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public void setData(int customIcon, String title, String message, String positiveBtn, String neutralBtn, String negativeBtn, RMMFragInterface myInterface) {
		this.customIcon = customIcon;
		this.title = title;
		this.message = message;
		this.positiveBtn = positiveBtn;
		this.neutralBtn = neutralBtn;
		this.negativeBtn = negativeBtn;
		this.mInterface = myInterface;

	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	/**
	 * Inflates the rating layout and routes both buttons to onClick; it is never called from
	 * onCreate, so a caller must invoke it.
	 */
	void setContentView(){
		View v = (((Activity) context).getLayoutInflater()
				.inflate(R.layout.dialog_rate_acer, null));
		v.findViewById(R.id.btnRate).setOnClickListener(this);
		v.findViewById(R.id.btnClose).setOnClickListener(this);
        setContentView(v);
	}

	/**
	 * Fires when the dialog is cancelled by back or outside touch, if registered as the cancel
	 * listener.
	 */
	public void onCancel(DialogInterface dialog) {
		mInterface._handleCancel();
	}

	/**
	 * View ids are matched together with DialogInterface button constants; close counts as
	 * neutral, rate as positive, and each choice dismisses.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case DialogInterface.BUTTON_NEUTRAL:
		case R.id.btnClose:
			mInterface._handleNeutralChoice();
			dismiss();
			break;

		case DialogInterface.BUTTON_NEGATIVE:
			mInterface._handleNegativeChoice();
			dismiss();
			break;

		case R.id.btnRate:
			mInterface._handlePositiveChoice();
			dismiss();
			break;
		}
	}

}
