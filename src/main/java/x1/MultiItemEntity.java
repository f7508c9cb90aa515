package x1;

/**
 * An item of a list with several row types: it tells which type it is.
 */
public interface MultiItemEntity {
    /**
     * This value is the key looked up in EpgList.typeArray, so each type needs a layout there.
     */
    int getItemType();
}
