/*
 * Draws a Button whose face carries a progress indicator plus its own centred text and icon.
 * Progress is shown either as a stroke traced around a stadium-shaped outline (two half circles
 * joined by straight lines) or as a horizontal or vertical fill cut from a bitmap rendered from a
 * progress drawable. onMeasure caches the view size and builds the outline geometry, and
 * onSizeChanged derives the inner drawing rectangle and renders the fill bitmaps. onDraw then
 * paints the state drawable, the progress (hidden while pressed) and finally the text and icon.
 * Callers set style, progress and content through the setters, and destroy releases the bitmaps
 * and drawables.
 */
package com.jalvedex.gamecenter.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.CenterController;

public class CycleProgressButtonView extends Button {
	private final String TAG = getClass().getSimpleName();
	Context mContext;
	RectF cirleLeft, cirleRight;
	/**
	 * Total length of the outline path, equal to side[5]; progress 0 to 100 maps linearly onto it
	 * in drawArcProgress.
	 */
	float sumLength;
	float[] side = new float[6];// 进度路径各段的累计长度
	private int mWidth, mHeight;// 当前视图的宽，高
	PointF centerPoint[] = new PointF[2];
	/**
	 * Corners of the outline path: point[0] is the top centre where tracing starts and ends,
	 * point[1] and point[2] are the top and bottom ends of the right half circle, and point[3] and
	 * point[4] are the bottom and top ends of the left one.
	 */
	PointF point[] = new PointF[5];
	int mChangeHeight;
	int mChangeWeight;
	Paint mPaint;
	Paint mTextIconPaint;
	public final static int PROSYTLE_CYCLE = 0;
	public final static int PROSTYLE_HORIZONTAL = 1;
	public final static int PROSTYLE_VERTICAL = 2;
	float mSweep = 0.0F;
	RectF mPaintRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
	/**
	 * Drawing area inside padding and stroke, set in onSizeChanged; the fill bitmaps are rendered
	 * at its size and the state drawable is stretched to it. It is empty until the first size
	 * change.
	 */
	Rect mInnerRect = new Rect();
	Paint mInnerCyclePaint = null;
	Drawable mCenterBitmap = null;
	float mStrokeWidth = -1f;
	int mProgressColor = -1;
	int mTextColor = 0xff396406;
	int mProgress = 0;
	int mStartAngle = 270;
	final int PROGRESS_MAX = 100;
	final int ANGLE_MAX = 360;
	boolean mShowProgress = true;
	/**
	 * The patch part of the progress from setProgressWithPatch, drawn from the second progress
	 * bitmap over the start of the horizontal fill.
	 */
	int mSaveProgress = 0;
	Rect mSaveDrawRect = new Rect();
	Rect mSaveBitmapRect = new Rect();
	Bitmap mSecondProgressBitmap = null;
	/**
	 * One of PROSYTLE_CYCLE, PROSTYLE_HORIZONTAL or PROSTYLE_VERTICAL; any other value makes
	 * onDraw draw no progress.
	 */
	int mProgStyle = 0;
	private Drawable mProgressDrawable = null;
	private Drawable mSecondProgressDrawable = null;
	private Rect mDrawRect = new Rect();
	private Rect mBitmapRect = new Rect();
	private Bitmap mProgressBitmap = null;
	/**
	 * Once an external bitmap is given, onSizeChanged stops rendering mProgressBitmap from
	 * mProgressDrawable.
	 */
	private boolean mDrawUseExternalBitmap = false;
	private int mProHeight = 0;
	private int mProWidth = 0;
	private int mDrawPaddingLeft = 0;
	private int mDrawPaddingTop = 0;
	private int mDrawPaddingRight = 0;
	private int mDrawPaddingBottom = 0;
	PaintFlagsDrawFilter mPaintFlagDrawFilter = null;
	private String mText = "";
	private BitmapDrawable mIcon = null;

	public CycleProgressButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initPaint();
	}

	public CycleProgressButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initPaint();
	}

	public CycleProgressButtonView(Context context) {
		super(context);
		this.mContext = context;
		initPaint();
	}

	/**
	 * Computes source and destination rectangles for the fill styles, so only the share of the
	 * bitmap matching the progress is copied. Horizontal example: inner width 290 and progress 30
	 * give mProWidth 87, so columns 0 to 87 of the bitmap land on the leftmost 87 pixels of
	 * mInnerRect. Vertical fills from the bottom: inner height 90 and progress 50 give 45 rows
	 * taken from the lower half of the bitmap and placed on the lower half of the rectangle. Only
	 * the horizontal branch updates the patch rectangles.
	 */
	private void calDrawRect() {
		if (mProgStyle == PROSTYLE_HORIZONTAL) {
			if (mSaveProgress > 0) {
				final int allWidth = (int) (mInnerRect.width() * ((mSaveProgress * 1.0) / PROGRESS_MAX));
				final int allHeight = mInnerRect.height();
				mSaveDrawRect.set(mInnerRect.left, mInnerRect.top, mInnerRect.left + allWidth,
						mInnerRect.bottom);
				mSaveBitmapRect.set(0, 0, allWidth, allHeight);
			}
			mProWidth = (int) (((mInnerRect.width()) * ((mProgress * 1.0) / PROGRESS_MAX)));
			mProHeight = mInnerRect.height();
			mDrawRect.set(mInnerRect.left, mInnerRect.top, mProWidth + mInnerRect.left,
					mInnerRect.bottom);
			mBitmapRect.set(0, 0, mProWidth, mProHeight);
		}
		else if (mProgStyle == PROSTYLE_VERTICAL) {
			mProWidth = mInnerRect.width();
			mProHeight = (int) (mInnerRect.height() * ((mProgress * 1.0) / PROGRESS_MAX));
			mDrawRect.set(mInnerRect.left, mInnerRect.height() - mProHeight + mInnerRect.top,
					mInnerRect.right, mInnerRect.bottom);
			mBitmapRect.set(0, mInnerRect.height() - mProHeight, mProWidth, mInnerRect.height());
		}
	}

	/**
	 * Renders a drawable into a new bitmap of the given size, using ARGB_8888 unless the drawable
	 * reports itself opaque, in which case RGB_565 is used. It returns null for a null drawable, a
	 * non-positive size, a width above 800 or a height above 100, and when allocation fails. The
	 * drawable's bounds are restored afterwards so its placement elsewhere is unchanged.
	 */
	public static Bitmap convertDrawBitmap(Drawable drawable, int width, int height) {
		if (drawable == null || width <= 0 || height <= 0 || width > 800 || height > 100) {
			return null;
		}
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(width,
					height,
					drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
			if (bitmap == null) {
				return null;
			}
		}
		catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
		catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
		Canvas canvas = new Canvas(bitmap);
		Rect oldBounds = drawable.getBounds();
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		drawable.setBounds(oldBounds);
		return bitmap;
	}

	/**
	 * Renders the main and patch drawables at the inner rectangle's size. Before the first
	 * onSizeChanged that size is zero, so the result is null and the bitmaps come later from
	 * onSizeChanged. A null drawable leaves its bitmap as it was.
	 */
	private void createProgressBitmap() {
		if (mProgressDrawable != null) {
			try {
				mProgressBitmap = convertDrawBitmap(mProgressDrawable,
						mInnerRect.width(),
						mInnerRect.height());
			}
			catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if (mSecondProgressDrawable != null) {
			try {
				mSecondProgressBitmap = convertDrawBitmap(mSecondProgressDrawable,
						mInnerRect.width(),
						mInnerRect.height());
			}
			catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 当画笔进行绘制圆弧
	 */
	private void drawArcProgress(Canvas canvas) {
		// Converts the progress into a distance along the outline, then walks the cumulative
		// lengths in side: each segment already passed is drawn whole and the current one only in
		// part, clockwise from the top centre. Example with width 300, height 100 and stroke 4:
		// side is 0, 100, about 250.8, 450.8, 601.6 and 701.6, so progress 50 gives 350.8, which
		// falls on the bottom line and draws 100 pixels of it leftwards from x 250 to 150.
		float length = (float) ((sumLength * mProgress) / (PROGRESS_MAX * 1.0));

		// 第一部分的判断,只是绘制从顶点开始的直线
		if (length < side[1]) {
			canvas.drawLine(point[0].x, point[0].y, point[0].x + length, point[0].y, mPaint);
		}
		else {
			canvas.drawLine(point[0].x, point[0].y, point[1].x, point[1].y, mPaint);
			// 第二部分的判断,只是绘制右半圆的弧线
			if (length < side[2]) {
				// Arc segments are measured by length but drawn by angle, so the covered fraction
				// of the segment is scaled to the 180 degrees of the half circle; 270 degrees is
				// the top in Canvas angles and the sweep runs clockwise down the right side.
				float tempLength = (length - side[1]) / (side[2] - side[1]) * 180F;
				canvas.drawArc(cirleRight, 270F, tempLength, false, mPaint);
			}
			else {
				// 绘制2部分！和第一部分的内容
				canvas.drawArc(cirleRight, 270F, 180F, false, mPaint);
				// 第三部分的判断,只是绘制上部分的直线
				if (length < side[3]) {
					// Straight segments need no scaling: the remaining length is drawn directly,
					// leftwards along the bottom edge.
					float tempLength = length - side[2];
					canvas.drawLine(point[2].x,
							point[2].y,
							point[2].x - tempLength,
							point[3].y,
							mPaint);
				}
				else {
					// 绘制3部分！和第一部分的内容
					canvas.drawLine(point[2].x, point[2].y, point[3].x, point[3].y, mPaint);
					// 第四部分的判断
					if (length < side[4]) {
						// The left half circle starts at 90 degrees, the bottom, and sweeps
						// clockwise up to the top.
						float tempLength = (length - side[3]) / (side[4] - side[3]) * 180F;
						canvas.drawArc(cirleLeft, 90F, tempLength, false, mPaint);
					}
					else {
						// 绘制4部分！和第一部分的内容
						canvas.drawArc(cirleLeft, 90F, 180F, false, mPaint);
						// 第五部分的判断
						if (length < side[5]) {
							// The last segment runs right from the top of the left arc back
							// towards the start point.
							float tempLength = length - side[4];
							canvas.drawLine(point[4].x,
									point[4].y,
									point[4].x + tempLength,
									point[4].y,
									mPaint);
						}
						else {
							canvas.drawLine(point[4].x, point[4].y, point[0].x, point[0].y, mPaint);
						}
					}
				}
			}
		}
	}

	private void drawTextAndIcon(Canvas canvas) {
		Paint.FontMetrics fontMetrics = mTextIconPaint.getFontMetrics();
		float fontSize = getTextSize();
		float iconSpace = getCompoundDrawablePadding();
		float iconTopY = 0;
		float iconWidth = 0;
		float iconHeight = 0;
		float textWidth = 0;
		if (mText != null) {
			textWidth = mTextIconPaint.measureText(mText + "");
		}
		else {
			textWidth = mTextIconPaint.measureText("");
		}

		if (mIcon != null) {
			iconWidth = mIcon.getIntrinsicWidth();
			iconHeight = mIcon.getIntrinsicHeight();
		}
		// The icon is centred vertically on its intrinsic height; with no icon its size stays
		// zero.
		iconTopY = (mHeight - iconHeight) / 2;

		// 居中绘制文字和图标
		float handleWidth = iconWidth + textWidth + iconSpace;
		// Icon, gap and text are centred as one block. The compound-drawable padding is counted
		// even without an icon, so the text then sits half that gap right of centre. Example:
		// width 300, text 100 wide, gap 10, no icon: the block starts at 95 and the text at 105.
		float iconleftX = (mWidth - handleWidth) / 2;
		// Baseline that centres the text vertically, shifted down 2 pixels: height 100, text size
		// 30 and descent 7 give (100 + 30) / 2 - 7 + 2 = 60.
		float textBaselineY = ((mHeight + fontSize) / 2 - fontMetrics.descent) + 2;
		float fontLeftX = iconleftX + iconWidth + iconSpace;
		// 绘制文字和图标用一个画笔，而且图标原样绘制，文字才有这个变动效果
		mTextIconPaint.setColor(getTextColors().getColorForState(getDrawableState(), mTextColor));
		AppLog.logInfo(TAG, "mTextIconPaint " + isEnabled() + (mTextIconPaint.getColor() == this.getResources().getColor(R.color.text_color_999999)) + "  " + (mTextIconPaint.getColor() == this.getResources().getColor(R.color.ui_com_tv_c2)));
		if (mText != null) {
			canvas.drawText(mText, fontLeftX, textBaselineY, mTextIconPaint);
		}
		if (mIcon != null) {
			canvas.drawBitmap(mIcon.getBitmap(), iconleftX, iconTopY, mTextIconPaint);
		}
	}

	/**
	 * Sets up the outline paint, the text paint and the bitmap filter. mPaint must exist before
	 * setStrokeWidth, which writes to it. The text paint is the one TextView itself uses, so
	 * changes to it also reach the inherited text drawing; a new paint is made only when none is
	 * returned.
	 */
	private void initPaint() {
		mProgressColor = 0xff06aaf6;// 画笔颜色
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		setStrokeWidth(4);
		mPaint.setAntiAlias(true);// 设置抗锯齿
		mPaint.setColor(mProgressColor);

		mTextIconPaint = getPaint();
		mTextColor = getTextColors().getDefaultColor();
		if (mTextIconPaint == null) {
			mTextIconPaint = new Paint();
			mTextIconPaint.setTextSize(getTextSize());
			mTextIconPaint.setShadowLayer(1.0F, 0, 1.0F, 0xc0ffffff);
			mTextIconPaint.setAntiAlias(true);// 设置抗锯齿
		}
		mInnerCyclePaint = new Paint();
		mInnerCyclePaint.setStyle(Paint.Style.STROKE);
		mInnerCyclePaint.setAntiAlias(true);// 设置抗锯齿
		mInnerCyclePaint.setColor(0xFFFFFF00);
		// The filter turns on anti-aliasing and bitmap filtering while the stretched state
		// drawable is drawn.
		mPaintFlagDrawFilter = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}

	/**
	 * Builds the outline geometry from mWidth, mHeight and mStrokeWidth, so it must run after
	 * measurement has cached the size. The straight parts are mWidth minus mHeight long and the
	 * ends are half circles of diameter mHeight inset by the stroke; side[k] is the distance
	 * covered after k segments, starting at the top centre.
	 */
	private void initPoint() {
		// i计算完这些点数据的前提必须确定宽，高，圆的描边的宽
		side[0] = 0;// 上边线部分
		side[1] = (mWidth - mHeight) / 2;// 右弧线部分
		// Each half-circle segment is counted as pi times (mHeight minus mStrokeWidth) divided by
		// 2.
		side[2] = (float) (side[1] + Math.PI * (mHeight - mStrokeWidth) / 2);// 底线部分
		side[3] = side[2] + (mWidth - mHeight);// 左弧线部分
		side[4] = (float) (side[3] + Math.PI * (mHeight - mStrokeWidth) / 2);// 上边线部分
		side[5] = side[4] + (mWidth - mHeight) / 2;// 第一次全部绘制完成
		sumLength = side[5];

		centerPoint[0] = new PointF(mHeight / 2, mHeight / 2);
		centerPoint[1] = new PointF((mWidth - mHeight) / 2, mHeight / 2);

		point[0] = new PointF(mWidth / 2, (int) (mStrokeWidth));// 绘制结束，也是绘制的起始点
		point[1] = new PointF((mWidth - mHeight / 2), (int) (mStrokeWidth));
		point[2] = new PointF((mWidth - mHeight / 2), (mHeight - (int) (mStrokeWidth)));
		point[3] = new PointF((mHeight / 2), (mHeight - (int) (mStrokeWidth)));
		point[4] = new PointF((mHeight / 2), (int) (mStrokeWidth));

		cirleLeft = new RectF(mStrokeWidth,
				mStrokeWidth,
				(mHeight - mStrokeWidth),
				(mHeight - mStrokeWidth));
		// The right arc's box is the left one shifted right by mWidth minus mHeight, so its centre
		// lies at x = mWidth minus mHeight/2, matching point[1] and point[2].
		cirleRight = new RectF((mStrokeWidth) + (mWidth - mHeight),
				mStrokeWidth,
				(mHeight - mStrokeWidth) + (mWidth - mHeight),
				mHeight - mStrokeWidth);

	}

	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = specSize;
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		}
		else {
			if (getBackground() != null && getBackground().getIntrinsicHeight() >= 0) {
				result = getBackground().getIntrinsicHeight();
			}
		}
		// Cached for initPoint and for centring the text. Without EXACTLY, the background's
		// intrinsic height is used when the background has one (a plain colour has none).
		mHeight = result;
		return result;
	}

	/**
	 * Mirrors measureHeight for the width: the spec size is kept for EXACTLY, otherwise the
	 * background's intrinsic width is used when it has one, and the result is cached in mWidth for
	 * initPoint and the text layout.
	 */
	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = specSize;
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		}
		else {
			if (getBackground() != null && getBackground().getIntrinsicWidth() >= 0) {
				result = getBackground().getIntrinsicWidth();
			}
		}
		mWidth = result;
		return result;
	}

	/**
	 * Releases bitmaps, drawable callbacks and paints when the view is discarded. The view must
	 * not be drawn afterwards, because drawTextAndIcon uses mTextIconPaint, which is cleared here.
	 */
	public void destroy() {
		setOnClickListener(null);
		setTag(null);
		if (mSecondProgressBitmap != null && !mSecondProgressBitmap.isRecycled()) {
			mSecondProgressBitmap.recycle();
			mSecondProgressBitmap = null;
		}
		if (mIcon != null) {
			mIcon.setCallback(null);
			mIcon = null;
		}
		// mProgressBitmap is recycled even when it came from setProgressBitmap; it stays
		// referenced, and drawProBg skips it because it checks isRecycled.
		if (mProgressBitmap != null && !mProgressBitmap.isRecycled()) {
			mProgressBitmap.recycle();
		}
		if (mProgressDrawable != null) {
			mProgressDrawable.setCallback(null);
			mProgressDrawable = null;
		}
		if (mCenterBitmap != null) {
			mCenterBitmap.setCallback(null);
			mCenterBitmap = null;
		}
		mTextIconPaint = null;
		mInnerCyclePaint = null;
		mContext = null;
	}

	/**
	 * Recomputes the rectangles from the current progress on every draw, then copies only that
	 * part of each bitmap; the patch bitmap goes on top of the main fill and only when a patch is
	 * set.
	 */
	protected void drawProBg(Canvas canvas) {
		calDrawRect();
		if (mProgressBitmap != null && !mProgressBitmap.isRecycled()) {
			canvas.drawBitmap(mProgressBitmap, mBitmapRect, mDrawRect, getPaint());
		}
		if (mSecondProgressBitmap != null && !mSecondProgressBitmap.isRecycled()
				&& mSaveProgress > 0) {
			canvas.drawBitmap(mSecondProgressBitmap, mSaveBitmapRect, mSaveDrawRect, getPaint());
		}
	}

	/**
	 * Keeps the state drawable in step with the button's pressed, focused or enabled state so a
	 * state-list drawable switches its image.
	 */
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		final Drawable d = mCenterBitmap;
		if (d != null && d.isStateful()) {
			d.setState(getDrawableState());
		}
	}

	public int getProgress() {
		return mProgress;
	}

	public String getSelDrawText() {
		return mText;
	}

	public boolean isShowProgress() {
		return mShowProgress;
	}

	/**
	 * The drawing order sets the layers: the inherited button drawing, then the state drawable,
	 * then the progress, then text and icon on top.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		AppLog.logWarning("CallTraces");
		// 设置图片的绘制范围，当图片改变时，范围也会更改
		if (mCenterBitmap != null) {
			canvas.setDrawFilter(mPaintFlagDrawFilter);
			mCenterBitmap.setBounds(mInnerRect);
			int scrollX = getScrollX();
			int scrollY = getScrollY();
			// With a scroll offset the canvas is shifted back by it so the state drawable stays
			// fixed to the view's bounds; the translation is undone right after.
			if ((scrollX | scrollY) == 0) {
				mCenterBitmap.draw(canvas);
			}
			else {
				canvas.translate(scrollX, scrollY);
				mCenterBitmap.draw(canvas);
				canvas.translate(-scrollX, -scrollY);
			}
		}
		// Progress is hidden while the button is pressed, leaving only the state drawable and the
		// text.
		if (!isPressed()) {
			if (mShowProgress) {
				switch (mProgStyle) {
				case PROSYTLE_CYCLE:
					drawArcProgress(canvas);
					break;
				case PROSTYLE_HORIZONTAL:
					drawProBg(canvas);
					break;
				case PROSTYLE_VERTICAL:
					drawProBg(canvas);
					break;
				}
			}
		}
		drawTextAndIcon(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * After the default measurement the size is replaced by measureWidth and measureHeight, which
	 * also cache it; initPoint must follow because it reads those cached values.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
		initPoint();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		final int paddingLeft = getPaddingLeft();
		final int paddingRight = getPaddingRight();
		final int paddingTop = getPaddingTop();
		final int paddingBottom = getPaddingBottom();
		// Insets the padding plus half the stroke plus 2 pixels. Example: 300 by 100, no padding,
		// stroke 4 gives 4, 4, 296, 96, and mInnerRect becomes 5, 5, 295, 95, a 290 by 90 area.
		mPaintRect.set(paddingLeft + mStrokeWidth / 2f + 2,
				paddingTop + mStrokeWidth / 2f + 2,
				w - paddingRight - mStrokeWidth / 2f - 2,
				h - paddingBottom - mStrokeWidth / 2f - 2);
		mInnerRect = new Rect((int) (mPaintRect.left + 1),
				(int) (mPaintRect.top + 1),
				(int) (mPaintRect.right - 1),
				(int) (mPaintRect.bottom - 1));
		// An external bitmap from setProgressBitmap is kept; otherwise the fill bitmaps are
		// rendered again at the new inner size.
		if (!mDrawUseExternalBitmap) {
			createProgressBitmap();
		}
	}

	public void setButtomProgressColor(int color) {
		mProgressColor = color;
		mPaint.setColor(mProgressColor);
	}

	/**
	 * Loads the state drawable from a resource and wires it to this view: the callback lets it
	 * request redraws, which verifyDrawable accepts, and its state and visibility are matched to
	 * the button. On any failure CenterController.releaseResources is called instead.
	 */
	public void setButtonStateDrawable(int resourceId) {
		try {
			mCenterBitmap = getResources().getDrawable(resourceId);
			mCenterBitmap.setCallback(this);
			if (mCenterBitmap.isStateful()) {
				mCenterBitmap.setState(getDrawableState());
			}
			boolean visible = getVisibility() == View.VISIBLE;
			mCenterBitmap.setVisible(visible, false);
			postInvalidate();
		}
		catch (Throwable e) {
			CenterController.releaseResources();
		}

	}

	/**
	 * Same wiring for a drawable supplied directly; it must not be null, and unlike the resource
	 * overload it requests no redraw.
	 */
	public void setButtonStateDrawable(Drawable drawable) {
		mCenterBitmap = drawable;
		mCenterBitmap.setCallback(this);
		if (mCenterBitmap.isStateful()) {
			mCenterBitmap.setState(getDrawableState());
		}
		boolean visible = getVisibility() == View.VISIBLE;
		mCenterBitmap.setVisible(visible, false);

	}

	public void setProStyle(int style) {
		mProgStyle = style;
	}

	public void setProgress(int progress) {
		setProgressWithPatch(progress, 0);
	}

	/**
	 * Uses a caller's bitmap as the main fill and stops onSizeChanged from replacing it, though
	 * setProgressDrawable still overwrites it. No redraw is requested, and destroy recycles the
	 * bitmap.
	 */
	public void setProgressBitmap(Bitmap bitmap) {
		mProgressBitmap = bitmap;
		mDrawUseExternalBitmap = true;
	}

	public void setProgressDrawable(int id) {
		try {
			setProgressDrawable(getContext().getResources().getDrawable(id));
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Renders the drawable into the main fill bitmap at once, replacing any external bitmap.
	 * Before layout this yields null, and onSizeChanged renders it later only if setProgressBitmap
	 * was never called.
	 */
	public void setProgressDrawable(Drawable progressDrawable) {
		mProgressDrawable = progressDrawable;
		createProgressBitmap();
		postInvalidate();
	}

	/**
	 * Sets the progress plus an optional patch, which is added to the total and remembered as
	 * mSaveProgress. Example: progress 40 with patch 10 gives mProgress 50, mSaveProgress 10 and
	 * mSweep 180. A negative total becomes 0, a total of 100 or more is kept as is with mSweep
	 * 360, and a patch of zero or below is ignored.
	 */
	public void setProgressWithPatch(int progress, int patch) {
		int progValue = 0;
		mSaveProgress = 0;
		if (patch > 0) {
			progress += patch;
			mSaveProgress = patch;
		}
		if (progress < 0) {
			mSweep = 0;
		}
		else if (progress >= PROGRESS_MAX) {
			mSweep = ANGLE_MAX;
			progValue = progress;
		}
		else {
			mSweep = (float) ANGLE_MAX / PROGRESS_MAX * progress;
			progValue = progress;
		}
		mProgress = progValue;
		postInvalidate();
	}

	/**
	 * An id of zero or below clears the icon; a resource that is not a BitmapDrawable, or fails to
	 * load, leaves the previous icon. This overload requests no redraw.
	 */
	public void setSelDrawIcon(int iconId) {
		if (iconId <= 0) {
			mIcon = null;
		}
		else {
			Drawable drawable;
			try {
				drawable = getResources().getDrawable(iconId);
				if (drawable != null && drawable instanceof BitmapDrawable) {
					mIcon = (BitmapDrawable) drawable;
				}
			}
			catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public void setSelDrawIcon(BitmapDrawable d) {
		mIcon = d;
		postInvalidate();
	}

	public void setSelDrawText(int id) {
		mText = getResources().getString(id);
		requestLayout();
		postInvalidate();
	}

	/**
	 * Stores the text drawn by drawTextAndIcon, which is kept apart from the TextView's own text;
	 * the layout request leads to a new measurement and outline.
	 */
	public void setSelDrawText(String text) {
		mText = text;
		requestLayout();
		postInvalidate();
	}

	public void setSelDrawTextColor(int color) {
		mTextColor = color;
		// The text takes the button's colour for its state; mTextColor is only the fallback.
		setTextColor(color);
	}

	/**
	 * Folds values above 360 back by one turn only: 450 becomes 90, but 800 becomes 440; values up
	 * to 360, negative ones included, are kept.
	 */
	public void setStartAngle(int startAngle) {
		if (startAngle > ANGLE_MAX) {
			mStartAngle = startAngle - ANGLE_MAX;
		}
		else {
			mStartAngle = startAngle;
		}
	}

	/**
	 * Updates the outline paint at once, but the geometry built by initPoint and the inner
	 * rectangle pick up the new width only at the next measurement and size change.
	 */
	public void setStrokeWidth(float width) {
		mStrokeWidth = width;
		mPaint.setStrokeWidth(mStrokeWidth);
	}

	public void setTextAndDrawable(int textId, int drawableId) {
		setSelDrawText(textId);
		setSelDrawIcon(drawableId);
	}

	public void setTextAndDrawable(String text, int drawableId) {
		setSelDrawText(text);
		setSelDrawIcon(drawableId);
	}

	public void setTextAndDrawable(String text, BitmapDrawable drawable) {
		setSelDrawText(text);
		setSelDrawIcon(drawable);
	}

	public void showProgress(boolean flag) {
		mShowProgress = flag;
		postInvalidate();
	}

	/**
	 * Lets invalidation requests from the state drawable reach this view, as well as those of the
	 * inherited drawables.
	 */
	@Override
	protected boolean verifyDrawable(Drawable who) {
		return who == mCenterBitmap || super.verifyDrawable(who);
	}

}
