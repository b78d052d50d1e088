/*
 * Shows the details of one app, identified by an id and type passed in the launching intent. Until
 * data has arrived, each resume shows the loading view and asks CenterController.updateRequester
 * for the details, passing mHandler as the callback target. When details come back, onRecieveData
 * fills in the header, the description, the screenshot strip, up to three top comments and the
 * download or launch button. The click listeners, the handler and the more-data listener are
 * separate classes built with this activity. They reach its package-private fields and methods.
 * The download button controller is registered in onResume and unregistered in onPause.
 */
package com.jalvedex.gamecenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppConfig;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.DownloadManager;
import com.jalvedex.gamecenter.controller.IconLoader;
import com.jalvedex.gamecenter.controller.download.DownloadButtonController;
import com.jalvedex.gamecenter.controller.net.data.AppListData;
import com.jalvedex.gamecenter.controller.net.data.Comment;
import com.jalvedex.gamecenter.data.DownloadInfo;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.globalutils.FileSizeUtils;
import com.jalvedex.gamecenter.globalutils.ProgressUtils;
import com.jalvedex.gamecenter.ui.adapter.CommentListAdapter;
import com.jalvedex.gamecenter.ui.adapter.ImageListAdapter;
import com.jalvedex.gamecenter.ui.view.CycleProgressButtonView;
import com.jalvedex.gamecenter.ui.view.HorizontalListView;
import com.jalvedex.gamecenter.ui.view.HorizontalScrollerBar;
import com.jalvedex.gamecenter.ui.view.MoreListItem;

import java.util.ArrayList;

public class SoftwareDetailActivity extends TActivity {

	static final String TAG = SoftwareDetailActivity.class.getSimpleName();
	/**
	 * onActivityResult acts only on results that carry this request code together with RESULT_OK.
	 */
	public final int REQUEST_CODE = 200;
	/**
	 * Descriptions longer than this many characters get a shortened brief and a visible spread
	 * button; shorter ones show the full text in both views.
	 */
	public final int INTRODUCE_NUM = 140;// 介绍字数

	Context mContext;
	/**
	 * Three fixed comment slots; resetAppTopComments fills as many as there are comments, up to
	 * three.
	 */
	ViewGroup[] mLayoutComment;// comment layout
	CommentViewHolder[] mCommentHolder;
	ViewGroup mLayoutTopComment;
	private View mLayoutMoreComment;

	private ImageView mSoftIcon;// application icon
	private TextView mSoftVer;// application version
	private TextView mSoftSize;// file size
	private TextView mSoftIntroduceTitle;
	TextView mSoftIntroduceBrief;
	TextView mSoftIntroduce;// application introduce
	ImageButton mSpreadButton;// spread button
	private Button mBtnRemark;
	CycleProgressButtonView mDownloadButton;
	private CycleProgressButtonView mLauncherButton;// launcher
	private ImageView mTitleLeftIV;
	private TextView mTitleLeftTV;
	private ViewGroup mTitleBarLayout;
	/**
	 * Null until the first successful response; methods called after that dereference it without a
	 * null check.
	 */
	AppListData mAppInfoExt;
	ListView mCommentListView;
	CommentListAdapter mCommentAdapter;
	MoreListItem mMoreListItem;
	private RatingBar mSoftScore;// application score
	private TextView mTvDownloadCount; // 下载次数
	private TextView mTvCategory; // 分类
	private TextView mTvDeveloper; // 开发公司
	private Comment mNewComment; // 输入的新评论
	private ImageListAdapter mImageAdapter; // 显示图片适配器
	private ArrayList<String> mPicURL = null;
	DownloadButtonController mDownloadUIHelper;

	View mLoadingView = null;
	private ViewGroup mContainerView = null;
	ViewGroup mTabIntroduce = null;
	ViewGroup mTabComment = null;

	private HorizontalListView mHorizontalListView = null;
	private HorizontalScrollerBar mHorizontalScrollerBar = null;

	/**
	 * -1 means the intent carried no id, and onCreate then finishes at once.
	 */
	long mRequestId = -1;
	int mRequestType = -1;
	/**
	 * 0 means the introduction tab is showing and 1 the comment tab; onBackPressed uses this to
	 * decide between switching tabs and finishing.
	 */
	int mCurTab = 0;
	/**
	 * Set once details arrive, so that onResume only refreshes the button instead of requesting
	 * again.
	 */
	private boolean mReceiveData = false;

	/**
	 * Shows the loading view over the introduction tab, then sends the same request that onResume
	 * sends.
	 */
	private void getSoftDetail() {
		loadConnView(mLoadingView, mTabIntroduce);
		CenterController.updateRequester.requestAppDetail(mHandler, mRequestId, mRequestType);
	}

	private void initBottom() {
		mDownloadButton = (CycleProgressButtonView) findViewById(R.id.btn_download);
		mDownloadButton.setProgressDrawable(R.drawable.parr_progress);
		mDownloadButton.setProStyle(CycleProgressButtonView.PROSTYLE_HORIZONTAL);
		mDownloadButton.setTextAndDrawable("下载", R.drawable.ic_download); // 默认
		mDownloadButton.setOnClickListener(mDownloadBtnListener);

		mLauncherButton = (CycleProgressButtonView) findViewById(R.id.btn_launch);
		mLauncherButton.setTextAndDrawable("打开", -1);
		mLauncherButton.setOnClickListener(mLauncherListener);
		// Hidden by default; initDownloadBtnState or setDownloadBtnState shows it when the app is
		// recorded as installed or in the launch state.
		mLauncherButton.setVisibility(View.GONE);

		// remark
		mBtnRemark = (Button) findViewById(R.id.btn_remark);
		mBtnRemark.setOnClickListener(mTitleOnClickListener);
	}

	private void initDownloadHelper() {
		// Created once per activity; onResume registers it, onPause unregisters it and onDestroy
		// releases it.
		mDownloadUIHelper = new DownloadButtonController(this);
		mDownloadUIHelper.setCallback(new DetailDownloadListener(this));
	}

	private void initTitleBar() {
		mTitleBarLayout = (ViewGroup) findViewById(R.id.topbar);
		mTitleLeftIV = (ImageView) mTitleBarLayout.findViewById(R.id.topbar_back);
		mTitleLeftTV = (TextView) mTitleBarLayout.findViewById(R.id.topbar_title);
		mTitleLeftIV.setOnClickListener(mTitleOnClickListener);
	}

	private void initUI() {
		// title
		initTitleBar();
		mContainerView = (ViewGroup) findViewById(R.id.container);
		mTabIntroduce = (ViewGroup) findViewById(R.id.tabSoftIntro);
		mTabComment = (ViewGroup) findViewById(R.id.tabComment);

		mLoadingView = getConnectionView();
		// Puts the loading view into the container; loadConnView and the resetConnView methods
		// later switch between it and the introduction tab.
		initConnView(mContainerView, mLoadingView);

		// snapshots
		mHorizontalListView = (HorizontalListView) findViewById(R.id.horizontalListView);
		mHorizontalListView.setOnItemClickListener(mSnapOnItemClickListener);
		mHorizontalScrollerBar = (HorizontalScrollerBar) findViewById(R.id.scroll_bar);
		mImageAdapter = new ImageListAdapter(this);
		mHorizontalListView.setAdapter(mImageAdapter);

		mHorizontalScrollerBar = (HorizontalScrollerBar) findViewById(R.id.scroll_bar);
		// A failure to load the scrollbar drawable is only printed, so initUI still finishes
		// setting up the remaining views.
		try {
			mHorizontalScrollerBar.setScrollBar(this.getResources().getDrawable(R.drawable.parr_scollbar));
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// The scroller bar follows the horizontal list's scroll changes so its thumb tracks the
		// screenshot position.
		mHorizontalListView.setOnScrollChangeListener(mHorizontalScrollerBar);

		mSoftIcon = (ImageView) mTabIntroduce.findViewById(R.id.soft_icon);
		mSoftScore = (RatingBar) mTabIntroduce.findViewById(R.id.soft_score);
		mTvDownloadCount = (TextView) mTabIntroduce.findViewById(R.id.tvNumberDownload);
		mTvCategory = (TextView) mTabIntroduce.findViewById(R.id.tvCategory);
		mSoftVer = (TextView) mTabIntroduce.findViewById(R.id.soft_version_name);
		mSoftSize = (TextView) mTabIntroduce.findViewById(R.id.soft_size_name);
		mTvDeveloper = (TextView) mTabIntroduce.findViewById(R.id.tvPublisher);
		mSoftIntroduceTitle = (TextView) mTabIntroduce.findViewById(R.id.app_name);
		mSoftIntroduceTitle.getPaint().setFakeBoldText(true);
		mSoftIntroduceBrief = (TextView) mTabIntroduce.findViewById(R.id.soft_brief);
		mSoftIntroduce = (TextView) mTabIntroduce.findViewById(R.id.soft_introduce);
		mSpreadButton = (ImageButton) mTabIntroduce.findViewById(R.id.spread_button);
		// The brief, the full text and the spread button all share one toggle listener, so tapping
		// any of them expands or collapses the description.
		mSoftIntroduceBrief.setOnClickListener(mSpreadListener);
		mSoftIntroduce.setOnClickListener(mSpreadListener);
		mSpreadButton.setOnClickListener(mSpreadListener);
		// 评论放在一个容器里面,每项为一个单独的容器
		mLayoutTopComment = (ViewGroup) mTabIntroduce.findViewById(R.id.tl_myCommentCtn);
		// 初始化一个view数组,存放每一项的View
		mLayoutComment = new ViewGroup[3];
		// 存放这3项View的viewholder
		mCommentHolder = new CommentViewHolder[3];

		mLayoutComment[0] = (ViewGroup) mLayoutTopComment.findViewById(R.id.pi_comment1);
		mLayoutComment[1] = (ViewGroup) mLayoutTopComment.findViewById(R.id.pi_comment2);
		mLayoutComment[2] = (ViewGroup) mLayoutTopComment.findViewById(R.id.pi_comment3);

		/**
		 * 每项评论,根据view,先初始化viewholder的各个属性,再在动态关联各个信息值
		 */
		for (int i = 0; i < 3; i++) {
			mCommentHolder[i] = new CommentViewHolder();
			mCommentHolder[i].container = mLayoutComment[i];
			mCommentHolder[i].avatar = (ImageView) mLayoutComment[i].findViewById(R.id.iv_avatar);
			mCommentHolder[i].userName = (TextView) mLayoutComment[i].findViewById(R.id.tv_comment_user);
			mCommentHolder[i].ratingBar = (RatingBar) mLayoutComment[i].findViewById(R.id.comment_rates);
			mCommentHolder[i].commentTime = (TextView) mLayoutComment[i].findViewById(R.id.tv_comment_time);
			mCommentHolder[i].commentContent = (TextView) mLayoutComment[i].findViewById(R.id.tv_comment);
		}
		mLayoutMoreComment = mTabIntroduce.findViewById(R.id.pi_more_comment);// 查看全部评论
		// The "view all comments" row gets its own listener, built with this activity.
		mLayoutMoreComment.setOnClickListener(new CommentTabClickListener(this));

		mCommentListView = (ListView) mTabComment.findViewById(R.id.comment_listview);
	}

	/**
	 * With a network connection the loading view shows a receive failure; without one it shows the
	 * timeout state.
	 */
	final void onRecieveDataFail() {
		if (AppUtils2.isNetworkAvailable(this))
			resetConnViewWhenReceiveFail(mLoadingView);
		else
			resetConnViewWhenTimeout(mLoadingView);
	}

	final void onRecieveData(AppListData item) {
		try {
			// The loading view is replaced before the null check, so a null item hides the spinner
			// but fills nothing in.
			resetConnViewWhenReceivedData(mLoadingView, mTabIntroduce);
			if (item != null) {

				mBtnRemark.setVisibility(View.VISIBLE);
				if (mAppInfoExt == null) {
					mAppInfoExt = new AppListData();
				}
				mAppInfoExt = item;
				// From here on onResume only refreshes the button state instead of requesting the
				// details again.
				mReceiveData = true;
				// The screenshot adapter is only updated when the response has at least one image
				// URL; otherwise it keeps its earlier list.
				if (mAppInfoExt.items != null && mAppInfoExt.items.size() > 0) {
					mImageAdapter.setImageUrls(mAppInfoExt.items);
					mImageAdapter.notifyDataSetChanged();
				}

				mTitleLeftTV.setText(mAppInfoExt.appName);

				// A non-null return is a bitmap available right away and is shown at once;
				// otherwise the icon view keeps its current image.
				Bitmap icon = IconLoader.getInstance().loadBitmap(mAppInfoExt.iconUrl, mSoftIcon, null, true);
				if (null != icon) {
					mSoftIcon.setImageBitmap(icon);
				}

				mSoftScore.setRating(AppUtils2.getScaleFactor(mAppInfoExt.rating));
				mTvDownloadCount.setText("下载:" + AppUtils2.formatCount(mAppInfoExt.downloadCount));
				mTvCategory.setText(mAppInfoExt.categoryName);
				mSoftVer.setText(mAppInfoExt.versionName);
				mSoftSize.setText(FileSizeUtils.formatFileSize(mAppInfoExt.fileSize));
				mTvDeveloper.setText("开发公司:" + mAppInfoExt.subtitle);
				// For example, a 200-character title gives a brief of its first 138 characters
				// plus "...", 141 characters in all. The full text goes to the second view and the
				// spread button is shown. A title of 140 characters or fewer shows the same text
				// in both views.
				if (mAppInfoExt.title != null && mAppInfoExt.title.length() > INTRODUCE_NUM) {
					mSoftIntroduceBrief.setText(mAppInfoExt.title.substring(0, INTRODUCE_NUM - 2) + "...");
					mSoftIntroduce.setText(mAppInfoExt.title);
					mSpreadButton.setVisibility(View.VISIBLE);
				} else{
					mSoftIntroduceBrief.setText(mAppInfoExt.title);
					mSoftIntroduce.setText(mAppInfoExt.title);
					mSpreadButton.setVisibility(View.GONE);
				}

				// With no comments the whole top-comment area is hidden. With one or two, the
				// "more" row is hidden. With three or more, it is shown.
				if (mAppInfoExt.comments == null || mAppInfoExt.comments.size() == 0) {
					mLayoutTopComment.setVisibility(View.GONE);
				} else {
					if (mAppInfoExt.comments.size() < 3) {
						mLayoutMoreComment.setVisibility(View.GONE);
					} else if (mLayoutMoreComment.getVisibility() != View.VISIBLE) {
						mLayoutMoreComment.setVisibility(View.VISIBLE);
					}

					resetAppTopComments();
				}

				initDownloadBtnState();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 静态打开SoftwareDetailActivity的方法
	public static void openActivity(Context context, long requestId, int requestType) {
		Intent intent = new Intent(context, SoftwareDetailActivity.class);
		intent.putExtra("id", requestId);
		intent.putExtra("type", requestType);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 根据下载信息UI化下载按钮
	 */
	private void setDownloadBtnState(DownloadInfo downloadInfo) {
		// Each call first resets to a visible download button with no progress and a hidden
		// launcher, so each case below only sets what differs.
		mDownloadButton.setVisibility(View.VISIBLE);
		mDownloadButton.showProgress(false);
		mLauncherButton.setVisibility(View.GONE);

		// default init
		if (downloadInfo == null || downloadInfo.kind == 999) {
			mDownloadButton.setTextAndDrawable(R.string.download_start, R.drawable.ic_download);
			return;
		}

		switch (downloadInfo.kind) {
		case 1: {
			mDownloadButton.setTextAndDrawable(R.string.download_error, R.drawable.ic_retry);
			mDownloadButton.showProgress(true);
			break;
		}
		case 2: {
			long totalBytes = downloadInfo.totalBytes;
			long currentBytes = downloadInfo.downloadedBytes;
			// The percentage comes from ProgressUtils.getPercent on the total and downloaded byte
			// counts. It is shown both as the progress bar and as the "NN%" label.
			int percent = ProgressUtils.getPercent(totalBytes, currentBytes, null);
			mDownloadButton.showProgress(true);
			mDownloadButton.setProgress(percent);
			mDownloadButton.setTextAndDrawable(percent + "%", R.drawable.ic_download);
			break;
		}
		case 3: {
			mDownloadButton.setTextAndDrawable(R.string.download_checkfail, R.drawable.ic_tip);
			mDownloadButton.showProgress(true);
			break;
		}
		case 6: {
			// Only this case changes the button background, and nothing in this method sets it
			// back for later states.
			mDownloadButton.setBackgroundResource(R.drawable.parr_btn_reinstall);
			mDownloadButton.setTextAndDrawable(R.string.download_restart, R.drawable.ic_update);
			break;
		}
		case 7: {
			mDownloadButton.setTextAndDrawable(R.string.download_continue, R.drawable.ic_download);
			break;
		}
		case 8: {
			mLauncherButton.setVisibility(View.VISIBLE);
			mDownloadButton.setVisibility(View.GONE);
			// 不允许打开自身
			if (AppConfig.packageName.equals(downloadInfo.url)) {
				mLauncherButton.setEnabled(false);
			}
			break;
		}
		case 9: {
			mDownloadButton.setTextAndDrawable(R.string.install_start, R.drawable.ic_update);
			break;
		}
		case 10: {
			mDownloadButton.setTextAndDrawable("卸载中", R.drawable.ic_update);
			break;
		}
		default:
			mDownloadButton.setTextAndDrawable(R.string.download_start, R.drawable.ic_download);
			break;
		}
	}

	/**
	 * 初使化下载按钮的状态:从当前的下载列表中去获取下载状态,根据状态初使化按钮状态
	 */
	public void initDownloadBtnState() {
		try {
			// Both buttons carry the current app data as their tag.
			mDownloadButton.setTag(mAppInfoExt);
			mLauncherButton.setTag(mAppInfoExt);

			// 检查该软件当前的下载状态
			DownloadInfo downInfo = null;
			// The download store is looked up by the app's download URL.
			downInfo = DownloadManager.getInstance().downloadStore.getDownloadInfo(mAppInfoExt.url);

			// An app recorded as installed always shows the launcher, whatever download record
			// exists.
			if(mAppInfoExt.packageName != null && AppUtils2.isAppRecorded(mAppInfoExt.packageName)) {

				mDownloadButton.setVisibility(View.GONE);
				mLauncherButton.setVisibility(View.VISIBLE);
			}else {

				setDownloadBtnState(downInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			if (mNewComment == null) {
				mNewComment = new Comment();
			}

			// This replaces the comment allocated above. It is kept only if it has a non-empty
			// creation time or a positive rating. The creation-time check dereferences
			// timeCreated.
			mNewComment = data.getParcelableExtra(SoftwareCommentActivity.COMMENT);
			if (mNewComment != null && (mNewComment.timeCreated.length() > 0 || mNewComment.rating > 0)) {
				if (mAppInfoExt.comments == null) {
					mAppInfoExt.comments = new ArrayList<Comment>();
				}

				if (mAppInfoExt.comments != null) {
					// Inserting at index 0 puts the new comment in the first top slot. With three
					// existing comments, the third one drops out of view.
					mAppInfoExt.comments.add(0, mNewComment);
					resetAppTopComments();
				}

				// The comment list adapter is only updated if the comment tab has already created
				// it.
				if (mCommentAdapter != null) {
					mCommentAdapter.addComment(mNewComment);
					mCommentAdapter.notifyDataSetChanged();
				}

				// Cleared so that the next result starts fresh.
				mNewComment = null;
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (mCurTab == 1) {
			mTabComment.setVisibility(View.GONE);
			mTabIntroduce.setVisibility(View.VISIBLE);
			mCurTab = 0;
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		setContentView(R.layout.activity_software_detail);

		mRequestId = getIntent().getLongExtra("id", -1);
		mRequestType = getIntent().getIntExtra("type", -1);
		// When finish() is called inside onCreate, Android goes straight to onDestroy without
		// onResume, so the UI is never built. onDestroy's null checks cover the unset fields.
		if (mRequestId == -1) {
			finish();
		} else {
			// initUI must run before initBottom and the helper, since onResume and the data
			// callback rely on the views both of them look up.
			initUI();
			initBottom();
			initDownloadHelper();
		}
	}

	@Override
	protected void onDestroy() {

		if (mAppInfoExt != null) {
			mAppInfoExt = null;
		}
		
		if (mDownloadUIHelper != null) {
			// Release the download controller before the buttons it updates are destroyed.
			mDownloadUIHelper.release();
			mDownloadUIHelper = null;
		}

		if (mLoadingView != null)
			mLoadingView = null;
		if (mContainerView != null)
			mContainerView = null;
		if (mPicURL != null)
			mPicURL = null;
		if (mTabIntroduce != null)
			mTabIntroduce = null;
		if (mHorizontalScrollerBar != null)
			mHorizontalScrollerBar = null;
		if (mSoftIcon != null)
			mSoftIcon = null;
		if (mSoftScore != null)
			mSoftScore = null;
		if (mSoftVer != null)
			mSoftVer = null;
		if (mSoftSize != null)
			mSoftSize = null;
		if (mSoftIntroduceTitle != null)
			mSoftIntroduceTitle = null;
		if (mSoftIntroduceBrief != null)
			mSoftIntroduceBrief = null;
		if (mSoftIntroduce != null)
			mSoftIntroduce = null;
		if (mSpreadButton != null)
			mSpreadButton = null;

		if (mLauncherButton != null) {
			// The progress buttons get an explicit destroy call before their references are
			// dropped.
			mLauncherButton.destroy();
			mLauncherButton = null;
		}
		if (mDownloadButton != null) {
			mDownloadButton.destroy();
			mDownloadButton = null;
		}

		if (mLayoutTopComment != null) {
			// Remove the three comment slots from their container so their views are no longer
			// held through it.
			mLayoutTopComment.removeAllViews();
			mLayoutTopComment = null;
		}

		if (mCommentHolder != null)
			mCommentHolder = null;

		if (mLayoutComment != null)
			mLayoutComment = null;
		if (mLayoutMoreComment != null)
			mLayoutMoreComment = null;

		if (mTitleLeftIV != null)
			mTitleLeftIV = null;
		if (mTitleLeftTV != null)
			mTitleLeftTV = null;

		if (mTitleBarLayout != null)
			mTitleBarLayout = null;

		if (mCommentListView != null)
			mCommentListView = null;

		if (mCommentAdapter != null) {
			// Empty the comment adapter before dropping it.
			mCommentAdapter.clear();
			mCommentAdapter = null;
		}

		if (mMoreListItem != null) {
			mMoreListItem.destroy();
			mMoreListItem = null;
		}

		if (mTvDownloadCount != null)
			mTvDownloadCount = null;
		if (mTvDeveloper != null)
			mTvDeveloper = null;
		if (mNewComment != null)
			mNewComment = null;

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		AnalyticsHelper.trackPause(this);
		super.onPause();
		// Unregistered after the pause is recorded; onResume registers it again, so the controller
		// only stays registered while the screen is in front.
		if (mDownloadUIHelper != null)
			mDownloadUIHelper.unregister();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.trackResume(this);
		// Once data has arrived, only the button is refreshed, since the download or install state
		// may have changed while paused. Before that, every resume shows the loading view and
		// requests again, and this is where the first request is made.
		if (mReceiveData && mAppInfoExt != null) {
			initDownloadBtnState();
		} else {
			loadConnView(mLoadingView, mTabIntroduce);
			CenterController.updateRequester.requestAppDetail(mHandler, mRequestId, mRequestType);
		}
		if (mDownloadUIHelper != null)
			mDownloadUIHelper.register();
	}

	/*
	 * 显示热门评论
	 */
	public void resetAppTopComments() {

		// The area is only shown here, never hidden; onRecieveData hides it when there are no
		// comments.
		if (mAppInfoExt.comments.size() > 0) {
			mLayoutTopComment.setVisibility(View.VISIBLE);
		}

		// For example, two comments fill slots 0 and 1 and hide slot 2. A null content, name or
		// time leaves that slot's earlier text in place.
		for (int i = 0; i < 3; i++) {

			if (i < mAppInfoExt.comments.size()) {
				mCommentHolder[i].container.setVisibility(View.VISIBLE);
				Bitmap icon = IconLoader.getInstance().loadBitmap(mAppInfoExt.comments.get(i).avatar,
						mCommentHolder[i].avatar, null, true);
				if (null != icon) {
					mCommentHolder[i].avatar.setImageBitmap(icon);
				} else {
					// The fallback drawable is shown when the avatar bitmap isn't available right
					// away.
					mCommentHolder[i].avatar.setImageResource(R.drawable.jr_zdinfo_3g_deaded);
				}
				if (mAppInfoExt.comments.get(i).content != null) {
					mCommentHolder[i].commentContent.setText(mAppInfoExt.comments.get(i).content);
				}
				if (mAppInfoExt.comments.get(i).userName != null) {
					mCommentHolder[i].userName.setText(mAppInfoExt.comments.get(i).userName);
				}
				mCommentHolder[i].ratingBar
						.setRating(AppUtils2.getScaleFactor(mAppInfoExt.comments.get(i).rating));
				if (mAppInfoExt.comments.get(i).timeCreated != null) {
					mCommentHolder[i].commentTime.setText(mAppInfoExt.comments.get(i).timeCreated);
				}
			} else {
				mCommentHolder[i].container.setVisibility(View.GONE);
			}
		}
	}

	/*
	 * 动态控件点击事件
	 */
	private View.OnClickListener mDownloadBtnListener = new SoftwareDetailDownloadClickListener(this);
	/**
	 * These listeners are field initializers, so they exist when the activity is constructed,
	 * before initUI and initBottom attach them in onCreate.
	 */
	private View.OnClickListener mLauncherListener = new SoftwareDetailOpenAppListener(this);


	/**
	 * 标题控件点击事件
	 */
	private View.OnClickListener mTitleOnClickListener = new SoftwareDetailClickListener(this);

	private View.OnClickListener mSpreadListener = new SoftwareDetailIntroToggleListener(this);

	private AdapterView.OnItemClickListener mSnapOnItemClickListener = new SoftwareDetailSnapshotItemClickListener(this);

	/**
	 * 加载更多数据的回调
	 */
	MoreListItem.IMoreDataListener mIMoreDataListener = new DetailMoreDataListener(this);

	/**
	 * Built with this activity and passed to every requestAppDetail call.
	 */
	Handler mHandler = new CommentHandler(this);

}
