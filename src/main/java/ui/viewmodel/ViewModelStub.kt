/*
 * Defines an empty view model that adds nothing to BaseViewModel.
 */
package ui.viewmodel

import app.ui.base.BaseViewModel

class ViewModelStub : BaseViewModel() {
}
