package app.control.state.info;

/**
 * The home apps installed (candidates) and the package now in the foreground.
 */
public class LauncherInfo {
    public final String[] candidatePackages;
    public final String currentPackage;

    public LauncherInfo(String[] candidatePackages, String currentPackage) {
        this.candidatePackages = candidatePackages;
        this.currentPackage = currentPackage;
    }

    public String[] getCandidatePackages() {
        return candidatePackages;
    }

    public String getCurrentPackage() {
        return currentPackage;
    }
}
