#!/usr/bin/env python3
# Makes src/main/assets/wifiin.db, the database that the Wifiin SDK copies out of the assets
# (com.evtatix.tools.SdkUtils.copyDbIfMissing) and reads and writes through
# com.evtatix.common.util.LocalStore: one table local_store, name -> value (the SDK's local
# carrier accounts, AP records, cached portal page and pending events). It starts empty: the
# SDK fills it from its server.
# Run from the repository root: python3 stubs/tools/make_wifiin_db.py
import os
import sqlite3

path = os.path.join("src", "main", "assets", "wifiin.db")
if os.path.exists(path):
    os.remove(path)
db = sqlite3.connect(path)
db.execute("CREATE TABLE local_store (name TEXT PRIMARY KEY, value TEXT)")
db.commit()
db.execute("VACUUM")
db.close()
print("%s: table local_store" % path)
