/*
 * Holds an optional feature level and zone rule, created only through the nested builder. The
 * builder's setters reject null, so each field is either left unset or given a non-null value.
 * build requires neither field and copies both into a fresh instance.
 */
package app.device;

import time.zone.ZoneRule;

import app.reflect.ReflectiveBase;

public final class StatusInfo extends ReflectiveBase
{
private Uint16   featureLevel=null;
private ZoneRule info=null;

public final Uint16 getFeatureLevel()
{
return this.featureLevel;
}

public final ZoneRule getInfo()
{
return this.info;
}

public final boolean hasFeatureLevel()
{
return this.featureLevel!=null;
}

public final boolean hasInfo()
{
return this.info!=null;
}

/**
 * Private, so instances come only from the builder.
 */
private StatusInfo()
{
super();
}

public final static class StatusInfoBuilder
{
private final StatusInfo value;

public final StatusInfo build()
{
StatusInfo preserved=new StatusInfo();
if ((this.value==null)) throw new IllegalArgumentException("'null' argument");
preserved.featureLevel=this.value.featureLevel;
preserved.info=this.value.info;
return preserved;
}

public final StatusInfoBuilder withFeatureLevel(Uint16 featureLevel)
{
if (featureLevel==null) throw new IllegalArgumentException("'null' argument");
this.value.featureLevel=featureLevel;
return this;
}

public final StatusInfoBuilder withInfo(ZoneRule info)
{
if (info==null) throw new IllegalArgumentException("'null' argument");
this.value.info=info;
return this;
}

public StatusInfoBuilder()
{
super();
this.value=new StatusInfo();
}
}
}
