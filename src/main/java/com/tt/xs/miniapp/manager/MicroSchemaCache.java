package com.tt.xs.miniapp.manager;

import com.tt.xs.miniapphost.entity.MicroSchemaEntity;

import java.util.concurrent.ConcurrentHashMap;

/**
 * <p/>
 * Schema信息缓存
 */
public final class MicroSchemaCache {
    /**
     * schema Entity
     */
    static ConcurrentHashMap<String, MicroSchemaEntity> schemaEntities = new ConcurrentHashMap();
}
