package frame;

import app.device.Uint16;
import app.reflect.ReflectiveBase;

/**
 * Header fields of a framed transfer; each is optional and stays null until set.
 */
public final class FrameHeader extends ReflectiveBase
{
private Integer offset=null;
private Integer length=null;
private Integer count=null;
private Uint16  payload=null;

public final Integer getOffset()
{
return this.offset;
}

public final Integer getLength()
{
return this.length;
}

public final Integer getCount()
{
return this.count;
}

public final Uint16 getPayload()
{
return this.payload;
}

public final boolean hasOffset()
{
return this.offset!=null;
}

public final boolean hasLength()
{
return this.length!=null;
}

public final boolean hasCount()
{
return this.count!=null;
}

public final boolean hasPayload()
{
return this.payload!=null;
}

private FrameHeader()
{
super();
}

public final static class Builder
{
private final FrameHeader value;

public final FrameHeader build()
{
FrameHeader preserved=new FrameHeader();
preserved.offset=this.value.offset;
preserved.length=this.value.length;
preserved.count=this.value.count;
preserved.payload=this.value.payload;
return preserved;
}

public final Builder withOffset(Integer offset)
{
if (offset==null) throw new IllegalArgumentException("'null' argument");
this.value.offset=offset;
return this;
}

public final Builder withLength(Integer length)
{
if (length==null) throw new IllegalArgumentException("'null' argument");
this.value.length=length;
return this;
}

public final Builder withCount(Integer count)
{
if (count==null) throw new IllegalArgumentException("'null' argument");
this.value.count=count;
return this;
}

public final Builder withPayload(Uint16 payload)
{
if (payload==null) throw new IllegalArgumentException("'null' argument");
this.value.payload=payload;
return this;
}

public Builder()
{
super();
this.value=new FrameHeader();
}
}
}
