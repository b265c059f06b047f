package services;

import app.convert2.TypeConverter;
import app.convert3.Converter;
import app.convert4.ProtocolConverter;
import app.lock.convert.ConfigConverter;
import app.lock.convert.LockConverter;
import app.mapping.CodecMapper;
import app.sdk.codec.RecordCodec;
import sampling.Sampler;

/**
 * The converters a device session needs, one instance each.
 */
public interface ServiceProvider {

    LockConverter getLockConverter();

    CodecMapper getCodecMapper();

    TypeConverter getTypeConverter();

    Sampler getSampler();

    Converter getConverter();

    ProtocolConverter getProtocolConverter();

    ConfigConverter getConfigConverter();

    RecordCodec getRecordCodec();
}
