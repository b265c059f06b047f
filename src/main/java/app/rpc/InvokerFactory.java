package app.rpc;

import app.job.Job;

public interface InvokerFactory {

    Invoker create(Job channel);
}
