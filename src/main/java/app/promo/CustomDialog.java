/*
 * Dialog with the app's own style and frame, whose body is replaced by setContent. Callers inflate
 * a view, pass it in, then show the dialog. Touching outside closes it unless the caller also
 * calls setCancelable(false), which overrides this.
 */
package app.promo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import org.artsplanet.android.poupellenewmemo.R;

/**
 * ダイアログクラス
 *
 */
public class CustomDialog extends Dialog {
    private LinearLayout contentLayout;

    public CustomDialog(Context context) {
        super(context, R.style.Artsplanet_Dialog);
        setContentView(R.layout.artsplanet_dialog);
        // setContent fills this LayoutRoot container; if the id is missing from the dialog layout,
        // contentLayout is null.
        contentLayout = findViewById(R.id.LayoutRoot);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 一度クリーンアップしてから引数で渡されたViewを新たに追加する
     *
     * @param view
     */
    public void setContent(View view) {
        // Clearing first means a second call replaces the content instead of stacking views.
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
