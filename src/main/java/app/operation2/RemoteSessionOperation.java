package app.operation2;

import app.errors.ProtocolRuntimeException;
import app.session2.Session;
import codec.bytes.ByteString;
import codec.errors.CodecException;
import codec.errors.ConfigurationException;
import codec.errors.PointException;
import codec.errors.ValidationException;
import error.IoException;
import error.ParseException2;
import error.RuntimeFailure;
import error.WrappedIoException;
import processing.pipeline.PipelineTransform;
import protocol3.ChannelId;
import protocol3.ChannelIds;
import rpc.RpcClient;

/**
 * Sends frames of a session through a data processing handler.
 * 
 */
public final class RemoteSessionOperation extends RpcClient {
  /**
   * Assigned once in the constructor. Every frame sent by this operation passes through it.
   */
  private final PipelineTransform operationHandler;
  
  /**
   * C'tor.
   * 
   * @param session
   *          the session; not <b>null</b>
   * @param dataProcessingHandler
   *          the handler to process frames; not <b>null</b>
   * @throws IllegalArgumentException
   *           if {@code dataProcessingHandler == null}
   */
  public RemoteSessionOperation(Session session,
      PipelineTransform dataProcessingHandler) {
    // The superclass call must come first, so the handler is null-checked only after it.
    super(session);
    if(dataProcessingHandler == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    operationHandler = dataProcessingHandler;
  }

  /**
   * @param frameData
   *          the frame data; not <b>null</b>
   * @param offset
   *          the offset; not negative
   * @return the data processing result
   * @throws IllegalArgumentException
   *           if {@code frameData} is <b>null</b> or if {@code offset < 0}
   * @throws IoException
   *           if an internal error occurs
   * @throws RuntimeFailure
   *           if the pipe is broken or the session is invalid or expired
   */
  @Override
  protected final ByteString sendFrame(ByteString frameData, int offset) throws IoException,
      RuntimeFailure {
    if(frameData == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if(offset < 0) {
      throw new IllegalArgumentException("argument out of range (>=0)");
    }
    // Specific processing failures map to RuntimeFailure, ParseException2 or WrappedIoException.
    // Any other RuntimeException becomes an internal IoException.
    try{
      // delegate to the processing handler
      return operationHandler.transform(frameData, offset);
    } catch(ValidationException e) {
      throw new RuntimeFailure("broken pipe", e);
    } catch(ProtocolRuntimeException e) {
      throw new RuntimeFailure("CSL session invalid", e);
    } catch(PointException e) {
      ChannelId idx = e.getPoint();
      // Only a PointException on CHANNEL_1 means the remote session expired. Other points are
      // wrapped as I/O errors.
      if(ChannelIds.CHANNEL_1.equals(idx)) {
        throw new RuntimeFailure("session expired in remote server", e);
      }
      throw new WrappedIoException(e);
    } catch(ConfigurationException e) {
      throw new ParseException2(e);
    } catch(CodecException e) {
      throw new WrappedIoException(e);
    } catch(RuntimeException e) {
      throw new IoException("internal error", e);
    }
  }
}
