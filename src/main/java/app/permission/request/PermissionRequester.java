package app.permission.request;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions on behalf of a fragment. request emits one Result per permission,
 * in the order asked: at once when all are granted already, else once the user has answered the
 * system's dialog, which a headless child fragment of the caller receives.
 */
public final class PermissionRequester {

    public static final class Result {
        public final String name;
        public final boolean granted;

        public Result(String name, boolean granted) {
            this.name = name;
            this.granted = granted;
        }
    }

    /** Receives the system's answer and hands it on as the results of every permission asked. */
    public static final class AnswerFragment extends Fragment {
        final PublishSubject<Result> results = PublishSubject.create();
        String[] asked;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (String permission : asked) {
                results.onNext(new Result(permission, isGranted(this, permission)));
            }
            results.onComplete();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public final Fragment fragment;

    public PermissionRequester(Fragment fragment) {
        this.fragment = fragment;
    }

    public Observable<Result> request(final String... permissions) {
        return Observable.defer(() -> {
            boolean all = true;
            for (String permission : permissions) {
                all &= isGranted(fragment, permission);
            }
            if (all) {
                return Observable.fromArray(permissions).map(permission -> new Result(permission, true));
            }
            AnswerFragment answer = new AnswerFragment();
            answer.asked = permissions;
            answer.setRetainInstance(true);
            fragment.getChildFragmentManager().beginTransaction().add(answer, "PermissionRequester").commitNow();
            answer.requestPermissions(permissions, 1);
            return answer.results;
        });
    }

    static boolean isGranted(Fragment fragment, String permission) {
        return ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
