// Stand-in for androidx.lifecycle, served only as Android archives: LiveData holds a value, nothing more.
package androidx.lifecycle

open class LiveData<T>(open val value: T? = null)

class MutableLiveData<T>(override var value: T? = null) : LiveData<T>(value)

open class ViewModel
