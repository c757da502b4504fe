package app.ui.dialog.select;

import com.alnolix.magictest.R;
import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The same three text slots as TextDialog, taken from another layout, with a colored title.
 */
public class ColorTextDialog extends TextDialog {
    public ColorTextDialog(Activity activity, boolean flag) {
        super(activity, flag);
    }

    @Override
    public void inflateContent(RelativeLayout container) {
//  第三个参数attachToRoot = true的话就需要提供parent参数.
//        Inflate a new view hierarchy from the specified xml resource.
//        Throws InflateException if there is an error.
//      Parameters
//      resource ID for an XML layout resource to load (e.g., R.layout.main_page)
//      root Optional view to be the parent of the generated hierarchy.
//      attachToRoot Whether the inflated hierarchy should be attached to the root parameter?
//      If false, root is only used to create the correct subclass of LayoutParams for the root view in the XML.
//      Returns = The root View of the inflated hierarchy. If root was supplied and attachToRoot is true,
//      this is root; otherwise it is the root of the inflated XML file.
        rootView = LayoutInflater.from(activity).inflate(R.layout.color_text_dialog_content, container, true);
        // These IDs differ from TextDialog's, so all three fields must be reassigned or the
        // inherited setters break.
        firstText = (TextView) rootView.findViewById(R.id.color_text_dialog_first);
        secondText = (TextView) rootView.findViewById(R.id.color_text_dialog_second);
        thirdText = (TextView) rootView.findViewById(R.id.color_text_dialog_third);
        // titleView already exists here because ConfirmDialog.initViews finds it before calling
        // inflateContent.
        setTitleColor(activity.getResources().getColor(R.color.color_text_dialog_title));
    }
}
