// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served): a small working
// replacement over the platform permission check and request.
package com.tbruyelle.rxpermissions2

class Permission(val name: String, val granted: Boolean)
