package com.selmera.clean

suspend fun IdentitySyncRepository.connectFixtureAccount(account: PlatformAccountEntity) {
    require(account.accountId.isNotBlank() && account.externalAccountId.isNotBlank())
    val existing = dao.account(account.accountId)
    // An existing row may be overwritten only when it keeps the same external account and
    // platform.
    require(existing == null || existing.externalAccountId == account.externalAccountId && existing.platform == account.platform)
    dao.saveAccount(account.copy(tokenStatus = "OFFLINE"))
}
