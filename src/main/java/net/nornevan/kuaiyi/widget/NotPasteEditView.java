/*
 * An EditText that swallows its context-menu paste action, while every other text menu action
 * still reaches the platform.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import org.xutils.common.util.LogUtil;

/**
 * EditText不可粘贴
 */

public class NotPasteEditView extends EditText{

	private static final int ID_PASTE = android.R.id.paste;

	public NotPasteEditView(Context context) {
		super(context);
	}
	 
	public NotPasteEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	 
	public NotPasteEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	 

	@Override
	public boolean onTextContextMenuItem(int id) {
	    // Returning true reports the paste as handled without calling super, so the clipboard text
	    // is never inserted; other ids fall through to the normal behavior.
	    if (id == ID_PASTE){
	    	LogUtil.i("检测到粘贴");
	    	return true;
	    }
	        return super.onTextContextMenuItem(id);
	}
}
