package app.format.spi;

import app.protocol.template.Envelope;

/**
 * One page of a template list; getNextIndex is 0 on the last page.
 */
public interface WriterPage {

    int getCount();

    int getNextIndex();

    Envelope[] getItems();
}
