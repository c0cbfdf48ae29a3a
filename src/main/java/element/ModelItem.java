package element;

import items.ViewItem;

/** The view item made for each key of a grouped model node. */
public class ModelItem extends ViewItem {
}
