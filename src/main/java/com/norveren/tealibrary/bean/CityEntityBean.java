/*
 * A getter/setter bean that fastjson fills from city.json through CityBean. A province holds City
 * entries, and each City holds district names.
 */
package com.norveren.tealibrary.bean;

import java.util.List;

/**
 * One province: its name and its cities, each city with its districts (area, empty if none).
 */
public class CityEntityBean {
    private String name;
    private List<City> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCity() {
        return city;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }

    /**
     * It is static so fastjson can create it without an enclosing CityEntityBean.
     */
    public static class City {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
