/*
 * Offers to delete stored APK archives that match a given package and version. findInstallApk
 * skips work while a disable timestamp is less than three days old, then scans storage roots in
 * the background for matching archives. On the main thread it picks the newest match and adds it
 * to a selection dialog, creating the dialog if none is showing. Confirming deletes every selected
 * file. A close-system-dialogs receiver is registered when a dialog is created, and it dismisses
 * the dialog on the home key; dismissal unregisters it.
 */
package app.boost.data;

import app.packages.FileListUtil;
import app.packages.file.FileUtils;
import app.booster.cleaner.core.packages.util.PathResolver;
import app.packages.format.SizeFormatter;
import app.control.state.PreferenceStore;
import app.packages.log.Logger2;
import app.ui.dialog.select.SelectionDialog;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class InstallListenManager {

	private static final String TAG = "jdoe InstallListenManager";
	/**
	 * Created lazily by getInstance and keeps the Context passed on the first call; later calls
	 * ignore their argument.
	 */
	public static InstallListenManager instance;
	public Context context = null;
	public PackageManager packageManager = null;
	public SelectionDialog dialog = null;
	/**
	 * Holds the items currently selected in the dialog; it is cleared whenever a new dialog is
	 * created, summed for the size text, and walked on confirm to delete files.
	 */
	public List<AppInfo> installList = null;
	public BroadcastReceiver closeReceiver = null;
	public boolean dialogDismissed = false;
    /**
     * 1000 * 60 * 60 * 24 * 3 = 259,200,000 ms, computed in int arithmetic but well below
     * Integer.MAX_VALUE.
     */
    private static final long THREE_DAYS = 1000 * 60 * 60 * 24 * 3;

	public InstallListenManager(Context context) {
		this.context = context;
		packageManager = context.getPackageManager();
        //存放对话框中选中的apk
		installList = new ArrayList<AppInfo>();
	}
	
	public static InstallListenManager getInstance(Context context) {
		if (instance == null) {
			instance = new InstallListenManager(context);
		}
		return instance;
	}

    /**
	 * 在预读的apk目录中查找包名和版本号都匹配的apk，找到后显示在对话框中
	 */
	public void findInstallApk(final String packageName, final int version) {
        // A stored timestamp of 0 means the lookup was never disabled; e.g. with a timestamp from
        // two days ago the gap is 172,800,000 ms, which is under THREE_DAYS, so the call returns
        // early.
        long times = PreferenceStore.open(context, "share_install_listen", Context.MODE_PRIVATE).getLong("key_time_disable_install_listen", 0);
        if (times != 0) {
            long curret = System.currentTimeMillis();
            if (curret - times < THREE_DAYS) {
                return;
            }
        }
		// While a dialog is showing, a package that is already in the selected list is not
		// searched again; only installList is checked, not every item in the dialog.
		if (dialog != null && dialog.isShowing() && dialog.getItems() != null) {
			for (int i = 0; i < installList.size(); i++) {
				if (packageName.equals(installList.get(i).getPackageName())) {
                    return;
                }
			}
		}

		AsyncTask<Void, List<String>, List<String>> asyncTask = new AsyncTask<Void, List<String>, List<String>>() {

			@Override
			public void onPreExecute() {
			}

			@SuppressLint("DefaultLocale")
			@Override
			public List<String> doInBackground(Void... params) {
				List<String> list = new ArrayList<String>();
				List<String> extPathList = FileListUtil.listPaths(context);
				List<String> pathLists = new ArrayList<String>();
				Iterator<String> iter = extPathList.iterator();
				while (iter.hasNext()) {
					String externalstorage = iter.next();
					// Every storage root is joined with every resolved table entry, so pathLists
					// holds roots × entries candidate directories.
					for (int i = 0; i < EncodedPathTable.ENCODED_PATHS.length; i++) {
                        Logger2.d(TAG, PathResolver.resolve(EncodedPathTable.ENCODED_PATHS[i]));
                        pathLists.add(externalstorage + "/" + PathResolver.resolve(EncodedPathTable.ENCODED_PATHS[i]));
					}
				}
				try {
					for (int i = 0; i < pathLists.size(); i++) {
						String path = pathLists.get(i);
						File fileList = new File(path);
						if (fileList.exists()) {
							File[] files = fileList.listFiles();
							// listFiles returns null when the path is not a directory or cannot be
							// read, so such paths are skipped.
							if (files == null) {
								continue;
							}
							for (File file : files) {
								// The extension is matched case-insensitively; toLowerCase uses
								// the default locale, hence the lint suppression.
								if (file.getName().toLowerCase().endsWith(".apk")) {
									// getPackageArchiveInfo returns null for files it cannot parse
									// as an archive, and those files are skipped.
									PackageInfo info = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
									if (info != null) {
										String listPackage = info.applicationInfo.packageName;
										int versionCode = info.versionCode;
										if (listPackage.equals(packageName) && versionCode == version) {
											list.add(file.getAbsolutePath());
                                        }
									}
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return list;
			}
			
			@Override
			public void onPostExecute(final List<String> result) {
                if (result != null && !result.isEmpty()) {
                    // onPostExecute already runs on the main thread; the posted runnable adds a
                    // 300 ms delay before the dialog appears.
                    ZBoostApplication.postToMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int position = -1;
                            long maxLastModifyTime = 0;
                            // Picks the newest file that still exists; the strict > keeps the
                            // earlier index on ties, and if every lastModified is 0, position
                            // stays -1 and nothing is shown.
                            for (int i = 0; i < result.size(); i++) {
                                String path = result.get(i);
                                if (FileUtils.exists(path)) {
                                    File file = new File(path);
                                    long fileTime = file.lastModified();
                                    if(fileTime > maxLastModifyTime){
                                        position = i;
                                        maxLastModifyTime = fileTime;
                                    }
                                }
                            }
                            
                            if (position != -1) {
                                AppInfo info = AppInfo.create(context, packageName, result.get(position));
                                showItem(info);
                                // showItem has just ensured that dialog is non-null, so this call
                                // cannot see a null dialog.
                                dialog.showDialog();
                            }
                        }
                    }, 300);
                }
			}

		};
		asyncTask.execute();
	}

	/**
	 * Reuses the dialog while it is showing; otherwise it creates a new one, clears the selection
	 * and registers the receiver. updateSizeText runs before addItem, so it sees the dialog's item
	 * count without this item.
	 */
	public final void showItem(AppInfo item) {
		if (dialog == null || !dialog.isShowing()) {
			dialog = new SelectionDialog(context, true, callback);
			installList.clear();
            registerCloseReceiver();
			dialogDismissed = false;
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					unregisterCloseReceiver();
				}
			});
		}
		installList.add(item);
		updateSizeText();
		dialog.addItem(item);
	}
	
	public final void updateSizeText(){
		// With at most one item in the dialog the confirm text is blank; otherwise it shows the
		// formatted total of the selected items only, e.g. 3,000,000 + 5,000,000 bytes gives a
		// formatted 8,000,000.
		if (dialog.getItems().size() <= 1) {
			dialog.setConfirmText("");
		} else {
			long size = 0;
			for (int i = 0; i < installList.size(); i++) {
				AppInfo info = installList.get(i);
				size += info.getSize();
			}
			dialog.setConfirmText(SizeFormatter.format(size).getText());
		}
	}

    //对话框的回调：确认时删除选中的apk文件，勾选变化时更新列表
	public SelectionDialog.SelectionListener callback = new SelectionDialog.SelectionListener() {
		
		@Override
		public void onResult(boolean confirm) {
			// Cancelling does nothing. Confirming treats each selected item's getCategory value as
			// a file path, deletes it if present, and shows a toast only when the summed size is
			// positive.
			if (confirm) {
                long size = 0;
                for (int i = 0; i < installList.size(); i++) {
                    AppInfo info = installList.get(i);
                    size += info.getSize();
                    if (info != null) {
                        // 删除这个文件
                        if (FileUtils.exists(info.getCategory())) {
                            FileUtils.delete(info.getCategory());
                        }
                    }
                }
				if (size > 0) {
					String result = SizeFormatter.format(size).getText() + " " + context.getString(R.string.home_uninstall_leftover_info_clean_result);
					Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		@Override
		public void onItemChecked(boolean check, AppInfo info) {
			// contains relies on AppInfo equality, so checking an item that is already selected
			// does not add it twice; both branches refresh the size text.
			if (check) {
				if (!installList.contains(info)) {
					installList.add(info);
                    updateSizeText();
				}
			} else {
				installList.remove(info);
                updateSizeText();
			}
		}
	};

	public final void registerCloseReceiver() {
		// The receiver object is reused until unregisterCloseReceiver clears it, after which the
		// next registration builds a new one.
		if (closeReceiver == null) {
			closeReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					// Only the "homekey" reason dismisses the dialog; the dismiss listener then
					// unregisters this receiver.
					if (intent != null && intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                        Logger2.i(TAG, "mDialogCloseReceiver 监听ACTION_CLOSE_SYSTEM_DIALOGS");
						String reason = intent.getStringExtra("reason");
						if (!TextUtils.isEmpty(reason) && reason.equals("homekey")) {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					}
				}
			};
		}
		// Registration happens on every call, and showItem calls this only when it creates a new
		// dialog.
		context.registerReceiver(closeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public final void unregisterCloseReceiver() {
		// The null check, together with resetting the field, turns a repeated unregister into a
		// no-op.
		if (closeReceiver != null) {
			context.unregisterReceiver(closeReceiver);
			closeReceiver = null;
		}
	}

}
