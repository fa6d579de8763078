/*
 * Lets an implementer build its title from the caller's context.
 */
package core.app.base.util.ui;

import android.content.Context;

public interface TitleProvider {
    CharSequence getTitle(Context context);
}
