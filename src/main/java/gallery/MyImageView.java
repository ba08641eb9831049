/*
 * Image view whose height follows its width: after normal measuring, height becomes width times a
 * ratio parsed from a string resource.
 */
package gallery;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bd.developer.nsaibabahdwallpapers.R;

public class MyImageView extends AppCompatImageView {
    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        double ratio=Double.parseDouble(getContext().getString(R.string.ratio));
        // For example, width 1080 with ratio 1.5 gives 1620; the int cast drops any fraction.
        setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth()*ratio)); //Snap to width
    }
}
