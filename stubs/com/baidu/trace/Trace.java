// Stand-in for the Baidu Trace SDK (com.baidu.trace), which the registry does not serve.
package com.baidu.trace;

public class Trace {
    private final long serviceId;
    private final String entityName;

    public Trace(long serviceId, String entityName) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }

    public long getServiceId() {
        return serviceId;
    }

    public String getEntityName() {
        return entityName;
    }
}
