#!/usr/bin/env python3
# Makes src/main/assets/guishu, the phone-area SQLite database that
# com.fenbelor.kuaishanglib.atom.connect.ChinaUnicomAuth copies out of the assets
# (initAreaDatabase) and reads through DbUtils as atom/model/PhoneArea: table guishu,
# MobileNumber (the first 7 digits of a mobile number) -> MobileArea (the province code the
# ChinaUnicom portal's login form takes, as in ChinaUnicomAuth.setProvinceCode).
# The data is a plain placeholder, not a real number-attribution table: for each ChinaUnicom
# number segment, the 7-digit prefixes <segment>0000..<segment>0099 belong to Beijing (bj) and
# <segment>0100..<segment>0199 to Hunan (hn), the two provinces the portal login handles.
# Run from the repository root: python3 stubs/tools/make_guishu.py
import os
import sqlite3

SEGMENTS = ["130", "131", "132", "145", "155", "156", "166", "175", "176", "185", "186"]
BLOCKS = [("bj", range(0, 100)), ("hn", range(100, 200))]

path = os.path.join("src", "main", "assets", "guishu")
if os.path.exists(path):
    os.remove(path)
db = sqlite3.connect(path)
db.execute("CREATE TABLE guishu (MobileNumber TEXT PRIMARY KEY, MobileArea TEXT)")
rows = [(segment + "%04d" % block, area)
        for segment in SEGMENTS for area, blocks in BLOCKS for block in blocks]
db.executemany("INSERT INTO guishu (MobileNumber, MobileArea) VALUES (?, ?)", rows)
db.commit()
db.execute("VACUUM")
db.close()
print("%s: %d rows" % (path, len(rows)))
