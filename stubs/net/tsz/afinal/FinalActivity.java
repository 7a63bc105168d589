// Stand-in for afinal's FinalActivity, which no registry serves: it does the view injection for real.
package net.tsz.afinal;

import android.view.View;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;

public class FinalActivity {

	/**
	 * Sets each field of the object marked @ViewInject to the view with that id.
	 */
	public static void initInjectedView(Object injectedSource, View sourceView) {
		for (Field field : injectedSource.getClass().getDeclaredFields()) {
			ViewInject viewInject = field.getAnnotation(ViewInject.class);
			if (viewInject == null) {
				continue;
			}
			try {
				field.setAccessible(true);
				field.set(injectedSource, sourceView.findViewById(viewInject.id()));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
}
