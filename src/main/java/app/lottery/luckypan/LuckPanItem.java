/*
 * Holds one pan slot's weight, type, index and remaining count, with its own breathing animator.
 * Items order by ascending weight only.
 */
package app.lottery.luckypan;

import com.alnolix.magictest.R;
import app.daemon.AbstractDaemonApplication;

import android.animation.Animator;
import android.animation.AnimatorInflater;

public class LuckPanItem implements Comparable<LuckPanItem>{
 public int weight;
 public int type;
 public int index;
 public int remaining = 0;
 /**
  * Inflated at construction from the application instance, so that instance must exist before any
  * item is built.
  */
 public Animator animator = AnimatorInflater.loadAnimator(AbstractDaemonApplication.getInstance(), R.animator.luck_pan_item_breath);

 public LuckPanItem(int weight, int type,int index) {
  this.weight = weight;
  this.type = type;
  this.index = index;
 }

 public void setType(int type) {
  this.type = type;
 }

 public int getIndex() {
  return index;
 }

 public int getRemaining() {
  return remaining;
 }

 public int getType() {
  return type;
 }

 public int getWeight() {
  return weight;
 }

 public void setRemaining(int count) {
   remaining = count;
 }

 @Override
 public int compareTo(LuckPanItem item) {
  if (item.weight < this.weight) {
   return 1;
  } else if (item.weight > this.weight) {
   return -1;
  } else {
   return 0;
  }
 }

}
