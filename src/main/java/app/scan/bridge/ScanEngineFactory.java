package app.scan.bridge;

import app.callback.ReaderCallback;
import app.convert4.ProtocolConverter;
import app.scan2.ResultListener;
import app.scheduler.Scheduler;
import app.api2.SessionFactory;
import mapping.ModelMapper;
import messages.Factory;
import reader.api.ReaderListener;

/**
 * Factory for reader listeners.
 */
public final class ScanEngineFactory implements SessionFactory {
 private final ProtocolConverter parser;
 private final Scheduler scheduler;
 private final ModelMapper clock;
 private final Factory filter;

 /**
  * Creates a new factory object
  * @param config converter for scan records
  * @param deviceMeta parser for scan record data
  * @param availability mapper for device addresses
  * @param filter message extensions factory
  */
 public ScanEngineFactory(
    ProtocolConverter config,
    Scheduler deviceMeta,
    ModelMapper availability,
    Factory filter)
 {
  // The mapper is not checked here. A null mapper makes openSession throw, because
  // CallbackNotifier rejects it.
  if(config == null)
   throw new IllegalArgumentException("'null' argument");
  if(deviceMeta == null)
   throw new IllegalArgumentException("'null' argument");
  if(filter == null)
   throw new IllegalArgumentException("'null' argument");

  this.parser = config;
  this.scheduler = deviceMeta;
  this.clock = availability;
  this.filter = filter;
 }

 /**
  * Each call returns a new notifier bound to the given listener. Notifiers are never shared.
  */
 @Override
 public final ReaderListener openSession(ReaderCallback listener)
 {
  if(listener == null)
   throw new IllegalArgumentException("'null' argument");

  return new CallbackNotifier(listener, clock, filter);
 }

 @Override
 public final ReaderListener openSessionWithConfig(ResultListener listener)
 {
  if(listener == null)
   throw new IllegalArgumentException("'null' argument");

  // The argument order matches RecordNotifier: listener, converter, then scheduler.
  return new RecordNotifier(listener, parser, scheduler);
 }
}
