// Stand-in for androidx.lifecycle, served only as Android archives: LiveData holds a value, nothing more.
package androidx.lifecycle

abstract class LiveData<T> {
    abstract val value: T?
}

class MutableLiveData<T>(override var value: T? = null) : LiveData<T>()

open class ViewModel
