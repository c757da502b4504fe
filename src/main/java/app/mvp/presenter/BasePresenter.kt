/*
 * Keeps one attached view and a lazily built model from createModel; getView casts the stored
 * view, so attachView must come before it, and detachView clears it.
 */
package app.mvp.presenter

@Suppress("UNCHECKED_CAST")
abstract class BasePresenter<V: BaseView, M: SecretRepository> {

    private var view: V? = null

    @Suppress("LeakingThis")
    val className = javaClass.simpleName
    // model 懒加载一次，避免多个model
    val model by lazy {
        createModel()
    }

    fun attachView(view: BaseView) { this.view = view as V }

    // 没有绑定 view 时直接抛异常
    fun getView(): V = view as V

    fun getApiService(): M = model

    protected abstract fun createModel(): M

    fun detachView() { view = null }
}
