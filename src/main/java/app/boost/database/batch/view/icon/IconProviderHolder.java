/*
 * Holds one process-wide IconProvider built on the application context. init must run before
 * getInstance, which otherwise returns null, and each init call replaces the previous holder.
 */
package app.boost.database.batch.view.icon;

import android.content.Context;

public class IconProviderHolder {

   public IconProvider       provider;
   public static IconProviderHolder instance;

   public IconProviderHolder(Context context) {
      // The application context is used, so the provider holds no Activity.
      context = context.getApplicationContext();
      provider = new IconProvider(context);
   }

   public static void init(Context context) {
      instance = new IconProviderHolder(context);
   }

   public static IconProviderHolder getInstance() {
      return instance;
   }

   public IconProvider getProvider() {
      return provider;
   }
}
