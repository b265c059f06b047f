/*
 * Declares how a Request is turned into a Response within a millisecond timeout, and exposes the
 * Session.
 */
package codec.api;

import app.session2.Session;

import error.IoException;
import error.RuntimeFailure;

import message.Response;
import message.Request;

public interface Codec {

  Response decode(Request in, int timeoutMs)
          throws IoException, RuntimeFailure;

  Session getSpec();
}
