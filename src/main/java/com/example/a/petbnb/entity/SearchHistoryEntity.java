/*
 * Stores one search entry (the search text and when it was made) as a row of the SearchHistory
 * table through the framework ORM annotations. Sorting a list of these puts the most recent first.
 */
package com.example.a.petbnb.entity;

import framework.db.orm.annotation.Column;
import framework.db.orm.annotation.Table;

@Table(name = "SearchHistory")
public class SearchHistoryEntity implements Comparable<SearchHistoryEntity>
{
    /**
     * Each annotation maps the field to a column of the given name and SQL type.
     */
    @Column(name = "searchKey",type = "TEXT")
    public String searchKey;
    @Column(name = "creatTime",type = "INTEGER")
    public long creatTime;

    public String getSearchKey()
    {
        return searchKey;
    }

    public long getCreatTime()
    {
        return creatTime;
    }

    public void setCreatTime(long creatTime)
    {
        this.creatTime = creatTime;
    }

    public void setSearchKey(String searchKey)
    {
        this.searchKey = searchKey;
    }

    @Override
    public String toString()
    {
        return "SearchHistoryEntity{" + "searchKey='" + searchKey + '\'' + '}';
    }

    /**
     * With this.creatTime 200 and another.creatTime 100, Long.compare(100, 200) is negative, so
     * this entry sorts ahead of the older one.
     */
    @Override
    public int compareTo(SearchHistoryEntity another)
    {
        // newest first
        return Long.compare(another.creatTime, creatTime);
    }
}
