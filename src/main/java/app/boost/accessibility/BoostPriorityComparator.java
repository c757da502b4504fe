/*
 * Orders running apps for boosting: apps the BoostManager does not mark important come first, and
 * within the same importance larger memory users come first.
 */
package app.boost.accessibility;

import app.settings.model.RunningAppModel;

import java.util.Comparator;

class BoostPriorityComparator implements Comparator<RunningAppModel> {
    @Override
    public int compare(RunningAppModel app1, RunningAppModel app2) {
        // lower score sorts first; important apps get a higher score
        int score1 = 0;
        // Importance adds 10, more than the single memory point, so importance always outweighs
        // memory.
        if (BoostManager.getInstance().isImportant(app1)) {
            score1 += 10;
        }
        int score2 = 0;
        if (BoostManager.getInstance().isImportant(app2)) {
            score2 += 10;
        }

        // 优先级为更消耗内存的程序 > 相对节省内存的程序
        long rssSize1 = app1.memory;
        long rssSize2 = app2.memory;
        // The smaller user gets the extra point and sorts later. Example: A is important with
        // memory 100, B is not with 500, so A scores 11 and B scores 0, and B sorts first.
        if (rssSize1 < rssSize2) {
            score1++;
        } else if (rssSize1 > rssSize2) {
            score2++;
        }

        // Equal importance and equal memory give 0.
        return score1 < score2 ? -1 : score1 > score2 ? 1 : 0;
    }
}
