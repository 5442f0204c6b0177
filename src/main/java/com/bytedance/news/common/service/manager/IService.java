package com.bytedance.news.common.service.manager;

/** Marks an interface that ServiceManager hands out an implementation of. */
public interface IService {
}
