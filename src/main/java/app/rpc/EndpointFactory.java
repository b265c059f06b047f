package app.rpc;

import app.job.Job;

public interface EndpointFactory {

    Endpoint create(Job channel);
}
