package app.packages;

import java.util.List;

/**
 * Turns a pid list into the int[] that ActivityManager.getProcessMemoryInfo takes.
 */
public class PidResolver {

    public static int[] resolve(List<Integer> pids) {
        int count = 0;
        for (Integer pid : pids) {
            if (pid != null) {
                count++;
            }
        }
        int[] result = new int[count];
        int i = 0;
        for (Integer pid : pids) {
            if (pid != null) {
                result[i++] = pid;
            }
        }
        return result;
    }
}
