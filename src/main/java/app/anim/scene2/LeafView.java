/*
 * A scene that, when started, builds a RevealView for the given ItemInfo and makes it the current
 * layer.
 */
package app.anim.scene2;

import android.content.Context;

import app.anim.scene.AnimScene;
import app.clean.model2.ItemInfo;

public class LeafView extends AnimScene {
	
	public RevealView effect;
	public ItemInfo leaf = null;
	
	public LeafView(Context context,ItemInfo lf) {
		super(context);
		leaf = lf;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		effect = new RevealView(this,leaf);
		setCurrentLayer(effect);
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
}
