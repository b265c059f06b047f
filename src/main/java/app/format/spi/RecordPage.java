package app.format.spi;

import codec.values.UserId;

/**
 * One page of a user list; getNextIndex is 0 on the last page.
 */
public interface RecordPage {

    int getCount();

    int getNextIndex();

    UserId[] getItems();
}
