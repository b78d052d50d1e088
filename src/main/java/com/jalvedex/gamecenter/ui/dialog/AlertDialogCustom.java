/*
 * Builds a transparent-themed dialog from one of three layouts (one button, two buttons, or a
 * list), filling it from an AlertParams object. Each setter inflates its layout, then applies the
 * title, icon, button text and backgrounds, and either the message or a custom stub. Each setter
 * then passes the view to initContent, which sets the title text and calls setContentView. Call a
 * setter before show(), which turns off window animation and touch-outside cancelling, and shows
 * only while the context is not a finishing Activity. dismiss clears the stored context, so show()
 * after it does nothing and the setters can no longer inflate.
 */
package com.jalvedex.gamecenter.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.ui.adapter.ResourceListAdapter;

import java.util.List;

public class AlertDialogCustom extends Dialog {
	private Context context;
	private AlertParams params;

	private View contentView;

	/**
	 * A null params is replaced by a default AlertParams, so every later read of params fields
	 * needs no null check.
	 */
	public AlertDialogCustom(final Context context, final int theme, final AlertParams params) {
		super(context, R.style.Theme_Transparent);
		this.context = context;
		this.params = (params == null ? new AlertParams() : params);
	}

	/**
	 * The title string is applied after titleResId, so a non-empty title overrides the resource:
	 * with titleResId set and title "", the resource text stays.
	 */
	private void initContent(final View dialogContentView) {
		final TextView tvTitle = (TextView) dialogContentView.findViewById(R.id.title);
		if (params.showTitle) {
			if (params.titleResId != -1) {
				tvTitle.setText(params.titleResId);
			}

			if (params.title != null && !params.title.equals("")) {
				tvTitle.setText(params.title);
			}
		}

		contentView = dialogContentView;
		setContentView(contentView);
	}

	/**
	 * 设置对话框样式：1个按钮。
	 * 
	 * @param oneButtonListener
	 */
	public final void setOneButton(final View.OnClickListener oneButtonListener) {
		final View dialogContentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.custom_dialog_onebutton, (ViewGroup) findViewById(R.id.custom_dialog_root));

		if (!params.showTitle) {
			dialogContentView.findViewById(R.id.title_bar_custom_dialog_onebutton_again).setVisibility(View.GONE);
		} else {
			dialogContentView.findViewById(R.id.title_bar_custom_dialog_onebutton_again);
		}

		final ImageView ivSingleButtonDialogImage = (ImageView) dialogContentView.findViewById(R.id.single_button_dialog_icon2);
		Button btnSinglePositive = (Button) dialogContentView.findViewById(R.id.btn_dialog_single_button);

		//按钮样式
		if (params.positiveButton[0] != -1 || params.positiveButton[1] != -1) {
			if (params.positiveButton[0] != -1) {
				btnSinglePositive.setText(params.positiveButton[0]);

				btnSinglePositive.setOnClickListener(oneButtonListener);
			}

			if (params.positiveButton[1] != -1) {
				btnSinglePositive.setBackgroundResource(params.positiveButton[1]);
				btnSinglePositive.setVisibility(View.VISIBLE);
				ivSingleButtonDialogImage.setVisibility(View.GONE);
			}
		}
		// The listener is attached whatever the params say, so the button is clickable even when
		// both entries are -1.
		btnSinglePositive.setOnClickListener(oneButtonListener);

		TextView messageText = (TextView) dialogContentView.findViewById(R.id.message);
		/*********************************************
		 * 自定义内容视图
		 ********************************************/
		if (params.customLayoutId != -1) {
			dialogContentView.findViewById(R.id.view_split).setVisibility(View.GONE);
			ViewStub customViewStub = (ViewStub) dialogContentView.findViewById(R.id.custom_dialog_content);
			customViewStub.setLayoutResource(params.customLayoutId);
			// With NO_ID the inflated root keeps the id from the custom layout.
			customViewStub.setInflatedId(View.NO_ID);
			customViewStub.setVisibility(View.VISIBLE);

		} else {
			/*********************************************
			 * 默认内容文本
			 ********************************************/

			if (params.messageResId != -1) {
				messageText.setText(params.messageResId);
			}

			// The string is set after the resource id, so a non-empty message wins over
			// messageResId.
			if (params.message != null && !params.message.equals("")) {
				messageText.setText(params.message);
			}
		}

		initContent(dialogContentView);
	}

	/**
	 * 设置对话框样式：2个按钮。
	 * 
	 * @param positiveButtonListener
	 * @param negativeButtonListener
	 */
	public final void setTwoButtons(final View.OnClickListener positiveButtonListener, final View.OnClickListener negativeButtonListener) {
		final LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		// Any Throwable while building is swallowed, and initContent may then not have run,
		// leaving the dialog without content.
		try {
			final View dialogContentView = inflater.inflate(R.layout.custom_dialog_twobutton,
					(ViewGroup) findViewById(R.id.custom_dialog_root));
			// 设置背景样式
			dialogContentView.findViewById(R.id.custom_dialog_background_layout).setBackgroundResource(R.drawable.bg);

			//不显示标题时隐藏标题栏
			if (!params.showTitle) {
				dialogContentView.findViewById(R.id.title_bar).setVisibility(View.GONE);
			} else if (params.imageResId != -1) {
				// 设置图标样式
				ImageView custom_dialogicon = (ImageView) dialogContentView.findViewById(R.id.custom_dialog_icon);
				try {
					custom_dialogicon.setVisibility(View.VISIBLE);
					// A decoding failure is printed and the dialog continues without the icon.
					custom_dialogicon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), params.imageResId));
				} catch (final Throwable ignored) {
					ignored.printStackTrace();
				}
			}
			/*********************************************
			 * 按钮
			 ********************************************/
			final Button btnPositive = (Button) dialogContentView.findViewById(R.id.btn_dialog_right);
			final Button btnNegative = (Button) dialogContentView.findViewById(R.id.btn_dialog_left);
			final ImageView btnPositiveIcon = (ImageView) dialogContentView.findViewById(R.id.two_button_dialog_icon1);
			final ImageView btnNegativeIcon = (ImageView) dialogContentView.findViewById(R.id.two_button_dialog_icon2);

			// 默认样式的按钮
			if (params.positiveButton[0] == -1 && params.positiveButton[1] == -1) {
				btnPositive.setOnClickListener(positiveButtonListener);
			}

			// 指定样式的按钮
			else {
				if (params.positiveButton[0] != -1) {
					btnPositive.setText(params.positiveButton[0]);
					btnPositive.setOnClickListener(positiveButtonListener);
				}

				// For example, positiveButton {-1, someBackground} keeps the default text, applies
				// the background and hides the right-hand icon.
				if (params.positiveButton[1] != -1) {
					btnPositive.setBackgroundResource(params.positiveButton[1]);
					btnPositive.setVisibility(View.VISIBLE);
					btnPositiveIcon.setVisibility(View.GONE);
					btnPositive.setOnClickListener(positiveButtonListener);
				}
			}

			// 默认样式的按钮
			if (params.negativeButton[0] == -1 && params.negativeButton[1] == -1) {
				btnNegative.setOnClickListener(negativeButtonListener);
			}

			// 指定样式的按钮
			else {
				if (params.negativeButton[0] != -1) {
					btnNegative.setText(params.negativeButton[0]);
					btnNegative.setOnClickListener(negativeButtonListener);
				}

				if (params.negativeButton[1] != -1) {
					btnNegative.setBackgroundResource(params.negativeButton[1]);
					btnNegative.setVisibility(View.VISIBLE);
					btnNegativeIcon.setVisibility(View.GONE);
					btnNegative.setOnClickListener(negativeButtonListener);
				}
			}

			final TextView messageText = (TextView) dialogContentView.findViewById(R.id.message);

			/*********************************************
			 * 自定义内容视图
			 ********************************************/
			if (params.customLayoutId != -1) {
				dialogContentView.findViewById(R.id.view_split).setVisibility(View.GONE);

				ViewStub customViewStub = (ViewStub) dialogContentView.findViewById(R.id.custom_dialog_content);
				customViewStub.setLayoutResource(params.customLayoutId);
				customViewStub.setInflatedId(View.NO_ID);
				customViewStub.setVisibility(View.VISIBLE);
			}

			/*********************************************
			 * 默认内容文本
			 ********************************************/
			else {
				if (params.messageResId != -1) {
					messageText.setText(params.messageResId);
				}

				if (params.message != null && !params.message.equals("")) {
					messageText.setText(params.message);
				}
			}

			initContent(dialogContentView);
		} catch (final Throwable throwable) {
			// 忽略异常
		}
	}

	/**
	 * 设置对话框样式：列表选择点击。
	 * 
	 * @param items
	 * @param listItemClickListener
	 */
	@SuppressWarnings("rawtypes")
	public final void setListItems(final List items, final AdapterView.OnItemClickListener listItemClickListener) {
		// 适配器
		final ResourceListAdapter adapter = new ResourceListAdapter(context, R.layout.item_alert_dialog, R.id.txt, items);
		final LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		final View dialogContentView = inflater.inflate(R.layout.custom_dialog_listview, (ViewGroup) findViewById(R.id.custom_dialog_root));

		// Unlike the two-button variant, here the icon is set only when showTitle is false.
		if (params.showTitle) {
			dialogContentView.findViewById(R.id.llTitleParent).setVisibility(View.VISIBLE);
		} else if (params.imageResId != -1) {
			// 设置图标样式
			ImageView customDialogicon = (ImageView) dialogContentView.findViewById(R.id.custom_dialog_icon);
			try {
				customDialogicon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), params.imageResId));
			} catch (final Throwable ignored) {
				ignored.printStackTrace();
			}
		}
		/*********************************************
		 * 列表
		 ********************************************/
		final ListView listView = (ListView) dialogContentView.findViewById(R.id.list_custom_dialog);
		listView.setAdapter(adapter);
		// With a null listener none is attached, so tapping an item does nothing.
		if (listItemClickListener != null) {
			listView.setOnItemClickListener(listItemClickListener);
		}
		initContent(dialogContentView);
	}

	/**
	 * 关闭对话框
	 */
	@Override
	public void dismiss() {
		// 释放资源。
		context = null;
		// Clearing context first makes a later show() skip displaying, and makes any later setter
		// call fail when it asks the null context for the inflater.
		super.dismiss();
	}

	@Override
	public void show() {
		// 取消窗口动画
		Window dialogWindow = this.getWindow();
		if (dialogWindow != null) {
			dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
			dialogWindow.setWindowAnimations(0);
		}
		setCanceledOnTouchOutside(false);
		if (context != null) {
			boolean shouldShow = false;
			// A context that is not an Activity has no finishing state to check, so the dialog is
			// always shown.
			if (context instanceof Activity) {
				shouldShow = !((Activity) context).isFinishing();
			} else {
				shouldShow = true;
			}

			if (shouldShow) {
				// If super.show() throws, the exception is printed and dismiss() runs, which also
				// clears the context so further show() calls do nothing.
				try {
					super.show();
				} catch (final Exception e) {
					e.printStackTrace();
					dismiss();
				}
			}
		}
	}
}
