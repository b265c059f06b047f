package app.format.spi;

import app.sbt.SbtSession;

/**
 * Opens the command helpers of one secure session.
 */
public interface Provider {

    Session openSession(SbtSession session);

    Document openDocument(SbtSession session);

    Writer2 openWriter(SbtSession session);

    Scanner openScanner(SbtSession session);
}
