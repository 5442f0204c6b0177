package belvanex.foundation.encryption

/** 消息摘要工厂
 *
 * 是用于产生消息摘要的工厂类
 *
 * @param hasherSupplier Hasher构建lambda
 */
class HasherFactory(val hasherSupplier: () -> Hasher) {

}
