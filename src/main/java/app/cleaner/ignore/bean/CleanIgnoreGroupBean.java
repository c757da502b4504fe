/*
 * Pairs one CleanType with its own copy of the ignored entries. A null list gives an empty group,
 * and getCount is the copy's size.
 */
package app.cleaner.ignore.bean;

import app.clean.residue.CleanType;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the ignore-list screen: the ignored entries of one junk type.
 */
public class CleanIgnoreGroupBean {
    public ArrayList<CleanIgnoreBean> children = new ArrayList<>();
    public CleanType type;

    public CleanIgnoreGroupBean(List<CleanIgnoreBean> children, CleanType type) {
        if (children != null) {
            // The entries are copied, so later changes to the caller's list do not reach this
            // group.
            this.children.addAll(children);
        }
        this.type = type;
    }

    public List<CleanIgnoreBean> getChildren() {
        return children;
    }

    public CleanType getType() {
        return type;
    }

    public int getCount() {
        return children.size();
    }
}
