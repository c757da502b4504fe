package screenlock.core.model;

import java.util.ArrayList;

public class ItemList {

  public static ItemList instance;

  /**
   * Returns null until instance is assigned, because nothing here creates it.
   */
  public static synchronized ItemList getInstance() {
    return instance;
  }

  public ArrayList<Object> getItems() {
    throw null;
  }

}
