/*
 * The loading screen shown over the game while it starts: a full-screen background with a
 * progress bar, its percent, and a line of tips that are shown in turn. The game drives it through
 * JSBridge. Each setter keeps its value, so one made before the views exist applies when
 * prepareContent runs.
 */
package demo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ec.ke.shen.BaseDialog;

/**
 * Builds a vertical layout of a horizontal progress bar, a percent text and a tip text, set at the
 * bottom of a dialog that fills the screen and cannot be cancelled. Each setter stores its value
 * in a field and touches the views only once they exist, and prepareContent replays every stored
 * value through those same setters. Tips rotate through one Runnable that reposts itself on the
 * tip view; setTips and dismissSplash remove it first, so only one rotation runs at a time.
 */
public class SplashDialog extends BaseDialog {
    /**
     * Milliseconds each tip stays before the next; it only matters when there are two or more
     * tips.
     */
    private static final long TIP_INTERVAL = 3000;

    private LinearLayout mLayout;
    private ProgressBar mProgressBar;
    private TextView mPercentView;
    private TextView mTipView;

    /**
     * These fields outlive the views and are what prepareContent applies: white text on black, 0%
     * and no tips until a setter changes them.
     */
    private int mBackgroundColor = Color.BLACK;
    private int mFontColor = Color.WHITE;
    private int mPercent = 0;
    private boolean mTextShown = true;
    private String[] mTips = new String[0];
    private int mTipIndex = 0;

    private final Runnable mNextTip = new Runnable() {
        @Override
        public void run() {
            if (mTips.length == 0) {
                mTipView.setText("");
                return;
            }
            // The modulo wraps around: with two tips, index 0 shows the first, 1 the second and 2
            // the first again.
            mTipView.setText(mTips[mTipIndex % mTips.length]);
            mTipIndex++;
            // A single tip is set once and never reposted.
            if (mTips.length > 1) {
                mTipView.postDelayed(this, TIP_INTERVAL);
            }
        }
    };

    public SplashDialog(Context context) {
        super(context);
        setCancelable(false);
        setWidthRatio(1);
        setHeightRatio(1);
    }

    @Override
    public View createContentView() {
        Context context = getContext();
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mLayout.setPadding(48, 48, 48, 96);

        // With the plain constructor this would be a spinning indicator that shows no progress.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mLayout.addView(mProgressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mPercentView = new TextView(context);
        mPercentView.setGravity(Gravity.CENTER);
        // Children go in as bar, percent, tip; the splash test finds them by index 0, 1 and 2.
        mLayout.addView(mPercentView);

        mTipView = new TextView(context);
        mTipView.setGravity(Gravity.CENTER);
        mLayout.addView(mTipView);
        return mLayout;
    }

    @Override
    public void prepareContent() {
        setBackgroundColor(mBackgroundColor);
        setFontColor(mFontColor);
        setPercent(mPercent);
        showTextInfo(mTextShown);
        setTips(mTips);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        // The tip view is null if the content was never built; removing the callback stops the
        // rotation from posting after dismissal.
        if (mTipView != null) {
            mTipView.removeCallbacks(mNextTip);
        }
        dismiss();
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        if (mLayout != null) {
            mLayout.setBackgroundColor(color);
        }
    }

    public void setFontColor(int color) {
        mFontColor = color;
        // The percent and tip views are made together in createContentView, so one null check
        // covers both.
        if (mPercentView != null) {
            mPercentView.setTextColor(color);
            mTipView.setTextColor(color);
        }
    }

    /** percent runs from 0 to 100; values outside are held at the ends. */
    public void setPercent(int percent) {
        // Clamped to the bar's range: 150 becomes 100 and -5 becomes 0.
        mPercent = Math.max(0, Math.min(100, percent));
        if (mProgressBar != null) {
            mProgressBar.setProgress(mPercent);
            mPercentView.setText(mPercent + "%");
        }
    }

    public void showTextInfo(boolean show) {
        mTextShown = show;
        if (mPercentView != null) {
            // INVISIBLE keeps the texts' space, so the bar does not move down when they hide.
            mPercentView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            mTipView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Shows the tips one after another, each for TIP_INTERVAL, starting again after the last. */
    public void setTips(String[] tips) {
        mTips = tips;
        mTipIndex = 0;
        if (mTipView != null) {
            // Removing the pending callback before running it keeps a second rotation from
            // starting beside the first.
            mTipView.removeCallbacks(mNextTip);
            mNextTip.run();
        }
    }
}
