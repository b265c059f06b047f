/*
 * Builds one instance of each converter and codec in its constructor and returns that same
 * instance from every ServiceProvider getter, so all callers share them. Two composite services
 * reuse the others. The ProtocolObjectFactory is wired from the record codec, the config
 * converter, the codec mapper and the protocol converter. The ValueConverter is wired from the
 * lock converter, the config converter and the codec mapper.
 */
package app;

import app.convert.ApiFactory;
import app.convert2.TypeConverter;
import app.convert3.Converter;
import app.convert4.ProtocolConverter;
import app.converter.ProtocolObjectFactory;
import app.lock.convert.ConfigConverter;
import app.lock.convert.LockConverter;
import app.mapping.CodecMapper;
import app.schedule.convert.ScheduleConverter;
import app.schedule.convert.SettingsConverter;
import app.sdk.codec.RecordCodec;
import app.value.ValueConverter;
import certificates.CertificateConverter;
import duration.DurationFactory;
import fingerprint.codec.TemplateFactory;
import sampling.Sampler;
import services.ServiceProvider;

public final class ServiceRegistry implements ServiceProvider {

  private final ProtocolConverter jsonParser;
  private final Sampler writer;
  private final RecordCodec reader;
  private final ConfigConverter decoder;
  private final LockConverter encoder;
  private final CodecMapper lookup;
  private final TypeConverter transformer;
  private final Converter adapter;

  public ServiceRegistry() {
    this.jsonParser = new ApiFactory();
    this.writer = new CertificateConverter();
    this.reader = new TemplateFactory();
    this.decoder = new SettingsConverter();
    this.encoder = new ScheduleConverter();
    this.lookup = new DurationFactory();
    // These two composites read fields assigned above, so they must stay after those assignments.
    this.transformer = new ProtocolObjectFactory(reader, decoder, lookup, jsonParser);
    this.adapter = new ValueConverter(encoder, decoder, lookup);
  }

  @Override public final LockConverter getLockConverter() {
    return encoder;
  }

  @Override public final CodecMapper getCodecMapper() {
    return lookup;
  }

  @Override public final TypeConverter getTypeConverter() {
    return transformer;
  }

  @Override public final Sampler getSampler() {
    return writer;
  }

  @Override public final Converter getConverter() {
    return adapter;
  }

  @Override public final ProtocolConverter getProtocolConverter() {
    return jsonParser;
  }

  @Override public final ConfigConverter getConfigConverter() {
    return decoder;
  }

  @Override public final RecordCodec getRecordCodec() {
    return reader;
  }
}
