/*
 * Declares preparing a Job from a credential and connection options, building an Endpoint payload
 * from a job, and a decoder from Frame to LabelSet.
 */
package engine;

import app.codec9.Decoder;

import app.exception.HandshakeException;

import app.job.Job;

import app.rpc.Endpoint;

import app.types.Frame;

import device.Credential;

import device3.ConnectionOptions;

import values.LabelSet;

public interface Loader {

    Endpoint createPayload(Job job);

    Job prepare(Credential token, ConnectionOptions options) throws HandshakeException;

    Decoder<Frame, LabelSet> getLoader();
}
